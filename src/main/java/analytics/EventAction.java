/*
 * Carries one int, fixed at construction, that event listeners receive as the event object.
 */
package analytics;

/** An analytics event of one kind. */
public final class EventAction {
    public final int type;

    public EventAction(int type) {
        this.type = type;
    }
}
