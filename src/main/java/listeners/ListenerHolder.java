/*
 * Ties a listener to its registry; ActionRunnable sets acquired only while the registry is active
 * and released is false.
 */
package listeners;

import renderer.PlaybackHolder;
import session.SessionHandle;

/** A listener's place in a registry, and the session handle it acquired. */
public final class ListenerHolder {
    public ListenerRegistry registry;
    public boolean released;
    public PlaybackHolder eventDispatcher;
    public SessionHandle acquired;
}
