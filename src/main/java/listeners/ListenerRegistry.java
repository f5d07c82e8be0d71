/*
 * Keeps listener holders and at most one session handle per media item, opened on the first
 * acquire. Items are HashMap keys, and MediaItemHolder defines no equals or hashCode. Only the
 * same item instance therefore finds an existing handle.
 */
package listeners;

import android.os.Looper;

import common.MediaItemHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renderer.PlaybackHolder;
import session.SessionHandle;

/** The listener holders of a player, and the session handle open for each item. */
public final class ListenerRegistry {
    public int activeCount;
    public Looper looper;
    public List<ListenerHolder> holders = new ArrayList<>();
    private final Map<MediaItemHolder, SessionHandle> handles = new HashMap<>();

    /** The handle for item, opened on the item's first acquire and kept even once closed. */
    public SessionHandle acquire(Looper looper, PlaybackHolder dispatcher, MediaItemHolder item, boolean preAcquired) {
        return handles.computeIfAbsent(item, key -> new SessionHandle());
    }
}
