/*
 * A Binder that returns itself as its IInterface, so the same object can serve as the key for
 * finding a controller.
 */
package session;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The binder of a controller. */
public final class ControllerBinder extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
