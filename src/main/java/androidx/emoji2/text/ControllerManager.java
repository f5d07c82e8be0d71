/*
 * Tracks connected controllers in a map keyed by each controller's binder, so a lookup needs only
 * a binder. Adding a second controller with the same binder replaces the first. Removing deletes
 * whatever is stored under that binder.
 */
package androidx.emoji2.text;

import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

import session.ControllerInfo;

/** The connected controllers, keyed by their binder. */
public final class ControllerManager {
    private final Map<IBinder, ControllerInfo> controllers = new HashMap<>();

    /** The controller behind binder, or null when unknown. */
    public ControllerInfo getController(IBinder binder) {
        return controllers.get(binder);
    }

    public void addController(ControllerInfo info) {
        controllers.put(info.binder.asBinder(), info);
    }

    public void removeController(ControllerInfo info) {
        controllers.remove(info.binder.asBinder());
    }
}
