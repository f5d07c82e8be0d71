package androidx.emoji2.text;

import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

import session.ControllerInfo;

/** The connected controllers, keyed by their binder. */
public final class x_2 {
    private final Map<IBinder, ControllerInfo> controllers = new HashMap<>();

    /** The controller behind binder, or null when unknown. */
    public ControllerInfo r(IBinder binder) {
        return controllers.get(binder);
    }

    public void l(ControllerInfo info) {
        controllers.put(info.binder.asBinder(), info);
    }

    public void C(ControllerInfo info) {
        controllers.remove(info.binder.asBinder());
    }
}
