/*
 * Carries the number of operations it settles, the discontinuity flag and reason, and the new
 * playback info.
 */
package updates;

import player.UpdateInfo;

/** An update of the playback position, counting off some pending operations. */
public final class PositionUpdate {
    public int operationCount;
    public boolean hasDiscontinuity;
    public int discontinuityReason;
    public UpdateInfo playbackInfo;
}
