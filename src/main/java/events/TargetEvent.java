package events;

/** An event for an event target. */
public final class TargetEvent {
}
