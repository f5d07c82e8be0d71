/*
 * Holds a player's playback state as public fields that other code reads and writes directly, plus
 * two EventSinks, one for player listeners and one for analytics. updatePlaybackInfo stores the
 * new UpdateInfo before it sends anything, so a listener that reads playbackInfo already sees the
 * new state.
 */
package player;

import analytics.EventSink;

import common.MediaItemHolder;
import common.PeriodInfo;
import common.TrackGroups;

import java.util.ArrayList;
import java.util.List;

import renderer.PlaybackEvent;

/** A player's state, and the sinks its events go to. */
public final class ExoPlayerImpl {
    /**
     * Operations still outstanding; PlayerJobsTest expects a position update to subtract its count
     * and apply only when this reaches zero.
     */
    public int pendingOperations;
    public int pendingDiscontinuityReason;
    public boolean hasPendingDiscontinuity;
    public UpdateInfo playbackInfo = new UpdateInfo();
    /**
     * maskingIndex and maskingPosition are reset to -1 and 0 when an update brings an empty
     * timeline.
     */
    public int maskingIndex;
    public long maskingPosition;
    /**
     * One holder per child timeline; an ArrayTimeline update must have exactly this many children.
     */
    public List<ItemHolder> itemHolders = new ArrayList<>();
    public PeriodInfo period = new PeriodInfo();
    public MediaItemHolder audioFormat;
    public MediaItemHolder videoFormat;
    public TrackGroups trackGroups;
    /** The analytics listeners. */
    public EventSink eventSink = new EventSink();
    /** The player listeners. */
    public EventSink listeners = new EventSink();

    /** Makes playbackInfo current; a position discontinuity goes to the listeners as event 11. */
    public void updatePlaybackInfo(UpdateInfo playbackInfo, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason, long discontinuityPosition, int mediaItemTransitionReason, boolean repeat) {
        this.playbackInfo = playbackInfo;
        if (positionDiscontinuity) {
            // The position is passed through unchanged, so any period offset must already be
            // included in it.
            listeners.sendEvent(11, new PlaybackEvent(discontinuityReason, discontinuityPosition));
        }
    }
}
