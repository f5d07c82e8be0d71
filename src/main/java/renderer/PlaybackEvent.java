/*
 * An immutable pair of a reason code and a position, which listeners receive together with an
 * event id.
 */
package renderer;

/** A playback event: its reason and position. */
public final class PlaybackEvent {
    public final int reason;
    public final long position;

    public PlaybackEvent(int reason, long position) {
        this.reason = reason;
        this.position = position;
    }
}
