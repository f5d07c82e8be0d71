/*
 * Builds one timeline from child timelines, keeping the children in order and copying all their
 * periods into its own map.
 */
package player;

import common.Timeline;

/** A timeline made of child timelines, holding all their periods. */
public final class ArrayTimeline extends Timeline {
    public final Timeline[] timelines;

    public ArrayTimeline(Timeline... timelines) {
        this.timelines = timelines;
        for (Timeline child : timelines) {
            // putAll lets a later child's period replace an earlier one that has the same uid.
            periods.putAll(child.periods);
        }
    }
}
