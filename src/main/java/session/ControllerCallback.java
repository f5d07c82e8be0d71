/*
 * An immutable link from a SessionStub to the SessionController it serves; the stub keeps one and
 * registers it in that controller's callback list.
 */
package session;

/** Joins a session stub to the controller it serves. */
public final class ControllerCallback {
    public final SessionStub sessionStub;
    public final SessionController controller;

    public ControllerCallback(SessionStub sessionStub, SessionController controller) {
        this.sessionStub = sessionStub;
        this.controller = controller;
    }
}
