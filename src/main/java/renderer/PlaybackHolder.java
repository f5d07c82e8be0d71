/*
 * Pairs the Handler that events are posted to with the SessionHolder that leads to the player's
 * listeners.
 */
package renderer;

import android.os.Handler;

import player.SessionHolder;

/** Where playback events go: the handler they run on (may be null) and the player's holder. */
public final class PlaybackHolder {
    public Handler handler;
    public SessionHolder sessionHolder;
}
