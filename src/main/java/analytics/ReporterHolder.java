/*
 * Gives ActionRunnable's report actions the platform session they send playback events to.
 */
package analytics;

import android.media.metrics.PlaybackSession;

/** Holds the platform session that playback reports go to. */
public final class ReporterHolder {
    public PlaybackSession playbackSession;
}
