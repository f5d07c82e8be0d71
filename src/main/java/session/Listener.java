/*
 * A callback that receives the SessionHandle an event came from.
 */
package session;

/** Receives the events of a session. */
public interface Listener {
    void onEvent(SessionHandle sessionHandle);
}
