/*
 * Wraps new TrackGroups in one final field, so listeners receive them as a single event object.
 */
package player;

import common.TrackGroups;

/** Tells listeners of new track groups. */
public final class TrackEvent {
    public final TrackGroups trackGroups;

    public TrackEvent(TrackGroups trackGroups) {
        this.trackGroups = trackGroups;
    }
}
