/*
 * Captures a holder, an event and an id, so delivery happens whenever this Runnable runs, whether
 * directly or on a Handler. run walks from holder to session holder to player and calls sendEvent
 * on that player's listener sink.
 */
package renderer;

/** Sends a playback event to the listeners of the holder's player. */
public final class PlaybackRunnable implements Runnable {
    public final PlaybackHolder holder;
    public final PlaybackEvent event;
    public final int eventId;

    public PlaybackRunnable(PlaybackHolder holder, PlaybackEvent event, int eventId) {
        this.holder = holder;
        this.event = event;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        // The chain is read at run time rather than at construction, so a player swapped in
        // meanwhile gets the event; a null link throws NullPointerException.
        holder.sessionHolder.player.listeners.sendEvent(eventId, event);
    }
}
