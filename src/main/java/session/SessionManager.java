/*
 * Holds the ServiceStub and the compat ControllerHolder that a SessionStub uses when a controller
 * connects.
 */
package session;

import compat.ControllerHolder;

/** Joins a session to its service and its compat side. */
public final class SessionManager {
    public ServiceStub compatBridge;
    public ControllerHolder compatHolder;
}
