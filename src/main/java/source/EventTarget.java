/*
 * Accepts TargetEvent objects pushed to it; a lambda or method reference can implement it.
 */
package source;

import events.TargetEvent;

/** Takes the events dispatched to it. */
public interface EventTarget {
    void dispatchEvent(TargetEvent event);
}
