/*
 * Holds the platform MediaSession that ActionRunnable activates when a controller connects.
 */
package compat;

import android.media.session.MediaSession;

/** Holds the platform media session. */
public final class CompatSessionHolder {
    public MediaSession mediaSession;
}
