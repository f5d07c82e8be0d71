/*
 * Holds one PlaybackHolder; a PlayerRef's owner can be one of these.
 */
package renderer;

/** Holds a playback holder. */
public final class PlayerHolder {
    public PlaybackHolder playbackHolder;
}
