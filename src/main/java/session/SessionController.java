/*
 * Holds a connecting controller's info, a mutable state Bundle and the callbacks attached to it.
 * snapshot copies only the top-level Bundle, so later puts on state do not reach the copy,
 * although nested values are shared.
 */
package session;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** A controller connecting to a session: its info, its state and its callbacks. */
public final class SessionController {
    public ControllerInfo info;
    public Bundle state = new Bundle();
    public List<ControllerCallback> callbacks = new ArrayList<>();

    public void addCallback(ControllerCallback callback) {
        // Duplicates are kept: adding the same callback twice lists it twice.
        callbacks.add(callback);
    }

    /** A copy of the state. */
    public Bundle snapshot() {
        return new Bundle(state);
    }

    public ControllerInfo getInfo() {
        return info;
    }
}
