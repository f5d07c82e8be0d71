/*
 * Tracks which controller is current for a session and answers from it. current starts null and
 * changes only through update or through an accepted media button intent, and createResult reads
 * it, so its code depends on whether either has happened.
 */
package session;

import android.content.Intent;
import android.os.Bundle;

/** The session side of a connected controller. */
public final class SessionStub {
    public SessionManager sessionManager;
    public SessionController controller;
    public ControllerCallback controllerCallback;
    public Bundle snapshot;
    private ControllerInfo current;

    public void update(ControllerInfo info) {
        current = info;
    }

    public ControllerInfo currentController() {
        return current;
    }

    /** Succeeds (0) once a controller is set, fails (-1) before. */
    public SessionResult createResult() {
        return new SessionResult(current != null ? 0 : -1);
    }

    /** Takes only a media button intent with its key event, making controller current. */
    public boolean handleMediaButton(ControllerInfo controller, Intent intent) {
        // Both checks apply: an intent with the media button action but no key event is also
        // rejected, and current stays unchanged.
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()) || !intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
            return false;
        }
        update(controller);
        return true;
    }
}
