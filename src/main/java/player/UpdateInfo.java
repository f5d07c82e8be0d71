/*
 * Bundles the timeline, current PeriodId and positions, which a position update replaces as a
 * whole.
 */
package player;

import common.Timeline;

import source.PeriodId;

/** Where playback stands: its timeline, period and positions. */
public final class UpdateInfo {
    /**
     * Starts as an empty Timeline, so a fresh player never has a null timeline.
     */
    public Timeline timeline = new Timeline();
    public PeriodId periodId;
    /** Where a discontinuity starts. */
    public long startPosition;
    public long position;
}
