/*
 * Fans one event out to a list of listeners. sendEvent stamps the event with the current
 * elapsed-realtime clock and calls dispatch. dispatch calls each listener in the order it was
 * added. Callers that already hold a time call dispatch directly.
 */
package analytics;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/** Hands each event to every registered listener. */
public final class EventSink {
    public interface Listener {
        void onEvent(long eventTime, int eventId, Object event);
    }

    public final List<Listener> listeners = new ArrayList<>();

    /** The time of an event that happens now. */
    public long eventTime() {
        return SystemClock.elapsedRealtime();
    }

    public void dispatch(long eventTime, int eventId, Object event) {
        for (Listener listener : listeners) {
            listener.onEvent(eventTime, eventId, event);
        }
    }

    public void sendEvent(int eventId, Object event) {
        dispatch(eventTime(), eventId, event);
    }
}
