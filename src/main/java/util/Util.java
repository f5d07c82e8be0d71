package util;

import android.os.Build;

/** Facts about the device. */
public final class Util {
    public static final int sdkInt = Build.VERSION.SDK_INT;
}
