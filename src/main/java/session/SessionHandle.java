/*
 * Holds a single closed flag, which starts false.
 */
package session;

/** A handle on a session; a closed one delivers no events. */
public final class SessionHandle {
    public boolean closed;
}
