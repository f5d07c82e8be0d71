/*
 * Links a PlaybackHolder to the ExoPlayerImpl whose listeners receive its events.
 */
package player;

/** Holds a player. */
public final class SessionHolder {
    public ExoPlayerImpl player;
}
