/*
 * Keeps the timeline of one media item, set from the matching child of an update.
 */
package player;

import common.Timeline;

/** A media item of the player, with its timeline. */
public final class ItemHolder {
    public Timeline timeline;
}
