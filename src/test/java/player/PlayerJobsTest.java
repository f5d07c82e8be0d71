/*
 * Checks the player jobs that ActionRunnable performs by id: position updates gated by pending
 * operations, metric reports, format and track changes, handler-routed playback events and
 * listener registration. setUp wires a PlaybackHolder to the player and records every id and event
 * that reaches the player's listeners or its analytics sink, so tests assert on exactly what was
 * sent and in what order.
 */
package player;

import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import analytics.EventAction;
import analytics.ReporterHolder;
import android.media.metrics.*;
import android.os.Handler;
import android.os.Looper;
import androidx.activity.ActionRunnable;
import common.MediaItemHolder;
import common.Timeline;
import common.TrackGroups;
import java.util.ArrayList;
import java.util.List;
import listeners.ListenerHolder;
import listeners.ListenerRegistry;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import refs.PlayerRef;
import renderer.PlaybackEvent;
import renderer.PlaybackHolder;
import renderer.PlayerHolder;
import source.PeriodId;
import updates.PositionUpdate;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    private final ExoPlayerImpl player = new ExoPlayerImpl();
    private final PlaybackHolder holder = new PlaybackHolder();
    /** Id and event, as each sink's listeners get them. */
    private final List<Object[]> events = new ArrayList<>();
    /**
     * The analytics sink's records, kept apart from player listener events.
     */
    private final List<Object[]> analytics = new ArrayList<>();

    @Before
    public void setUp() {
        holder.sessionHolder = new SessionHolder();
        holder.sessionHolder.player = player;
        // The time argument is ignored; only id and event are kept, in arrival order.
        player.listeners.listeners.add((time, id, event) -> events.add(new Object[] {id, event}));
        player.eventSink.listeners.add((time, id, event) -> analytics.add(new Object[] {id, event}));
    }

    private static Timeline timeline(Object uid, long offset) {
        Timeline timeline = new Timeline();
        // One period per timeline, keyed by uid with the given offset; ArrayTimeline merges these.
        timeline.periods.put(uid, offset);
        return timeline;
    }

    private static UpdateInfo info(Timeline timeline, PeriodId periodId, long start) {
        UpdateInfo info = new UpdateInfo();
        info.timeline = timeline;
        info.periodId = periodId;
        info.startPosition = start;
        // Both positions equal start, so the tests don't depend on which one the discontinuity
        // uses.
        info.position = start;
        return info;
    }

    private void update(int count, boolean discontinuity, UpdateInfo info) {
        PositionUpdate update = new PositionUpdate();
        update.operationCount = count;
        update.hasDiscontinuity = discontinuity;
        // The reason is fixed at 3, which is why assertDiscontinuity expects 3.
        update.discontinuityReason = 3;
        update.playbackInfo = info;
        // Id 2 runs the position update synchronously on the test thread.
        new ActionRunnable(player, update, 2).run();
    }

    private void assertDiscontinuity(long position) {
        // Exactly one event must have reached the listeners, with id 11, the id updatePlaybackInfo
        // uses for a discontinuity.
        assertEquals(1, events.size());
        assertEquals(11, events.get(0)[0]);
        PlaybackEvent event = (PlaybackEvent) events.get(0)[1];
        assertEquals(3, event.reason);
        assertEquals(position, event.position);
    }

    @Test
    public void positionUpdateAppliesOnceOperationsAreCounted() {
        Timeline first = timeline("a", 5000);
        Timeline second = timeline("b", 0);
        player.itemHolders = List.of(new ItemHolder(), new ItemHolder());
        // Two operations are pending, so a first update counting 1 leaves one outstanding and must
        // not apply.
        player.pendingOperations = 2;
        UpdateInfo before = player.playbackInfo;
        update(1, true, info(new ArrayTimeline(first, second), new PeriodId("a", -1), 2000));
        assertEquals(1, player.pendingOperations);
        assertTrue(player.hasPendingDiscontinuity);
        // The old playbackInfo stays while operations are pending, but the requested discontinuity
        // is remembered.
        assertSame(before, player.playbackInfo);

        UpdateInfo next = info(new ArrayTimeline(first, second), new PeriodId("a", -1), 2000);
        // This update has no discontinuity of its own; the flag saved from the first update still
        // produces the event.
        update(1, false, next);
        assertSame(next, player.playbackInfo);
        // Each item holder gets the matching child of the ArrayTimeline, in order.
        assertSame(first, player.itemHolders.get(0).timeline);
        assertSame(second, player.itemHolders.get(1).timeline);
        assertFalse(player.hasPendingDiscontinuity);
        // Content period a reports offset plus start: 5000 + 2000 = 7000.
        assertDiscontinuity(7000);
    }

    @Test
    public void adPeriodReportsStartAloneAndSamePositionNothing() {
        player.itemHolders = List.of(new ItemHolder());
        // With nothing pending and a count of 0, the update applies at once.
        update(0, true, info(new ArrayTimeline(timeline("a", 5000)), new PeriodId("a", 0), 2000));
        // For ad group 0 the position is reported as 2000 alone, without period a's 5000 offset.
        assertDiscontinuity(2000);
        update(0, true, info(new ArrayTimeline(timeline("a", 5000)), new PeriodId("a", 0), 2000));
        // Repeating the same period and position sends no second event, even with the
        // discontinuity flag set.
        assertEquals(1, events.size());
    }

    @Test
    public void emptyTimelineResetsMaskingAndChildCountMustMatch() {
        player.playbackInfo.timeline = timeline("a", 0);
        player.maskingIndex = 2;
        player.maskingPosition = 900;
        update(0, false, info(new Timeline(), new PeriodId("a", -1), 0));
        // An update to an empty timeline resets masking to index -1 and position 0.
        assertEquals(-1, player.maskingIndex);
        assertEquals(0, player.maskingPosition);
        // itemHolders is still empty here, so one child timeline against zero holders fails the
        // count check.
        assertThrows(IllegalStateException.class, () -> update(0, false, info(new ArrayTimeline(timeline("a", 0)), new PeriodId("a", -1), 0)));
    }

    @Test
    public void reportsReachPlaybackSession() {
        ReporterHolder reporter = new ReporterHolder();
        PlaybackSession session = reporter.playbackSession = mock(PlaybackSession.class);
        TrackChangeEvent track = mock(TrackChangeEvent.class);
        NetworkEvent network = mock(NetworkEvent.class);
        PlaybackErrorEvent error = mock(PlaybackErrorEvent.class);
        PlaybackMetrics metrics = mock(PlaybackMetrics.class);
        PlaybackStateEvent state = mock(PlaybackStateEvent.class);
        Object[] reports = {track, network, error, metrics, state};
        // Ids 3 to 7 carry the track change, network, error, metrics and state reports, picked by
        // type - 3.
        for (int type = 3; type <= 7; type++) {
            new ActionRunnable(reporter, reports[type - 3], type).run();
        }
        verify(session).reportTrackChangeEvent(track);
        verify(session).reportNetworkEvent(network);
        verify(session).reportPlaybackErrorEvent(error);
        verify(session).reportPlaybackMetrics(metrics);
        verify(session).reportPlaybackStateEvent(state);
    }

    @Test
    public void newFormatsReachAnalytics() {
        MediaItemHolder audio = new MediaItemHolder();
        MediaItemHolder video = new MediaItemHolder();
        // Id 8 takes an audio format and id 29 a video format, each with a FormatChangeInfo.
        new ActionRunnable(holder, audio, new FormatChangeInfo(), 8).run();
        new ActionRunnable(holder, video, new FormatChangeInfo(), 29).run();
        assertSame(audio, player.audioFormat);
        assertSame(video, player.videoFormat);
        // Each change reaches the analytics sink with its own id and EventAction type, audio
        // first.
        assertEquals(1009, analytics.get(0)[0]);
        assertEquals(20, ((EventAction) analytics.get(0)[1]).type);
        assertEquals(1017, analytics.get(1)[0]);
        assertEquals(18, ((EventAction) analytics.get(1)[1]).type);
        // Format changes never reach the player listeners.
        assertTrue(events.isEmpty());
    }

    @Test
    public void playbackEventGoesThroughHandlerOrIsDropped() {
        PlayerHolder owner = new PlayerHolder();
        owner.playbackHolder = holder;
        PlayerRef ref = new PlayerRef();
        ref.owner = owner;
        PlaybackEvent event = new PlaybackEvent(1, 2);
        // The ref leads through a PlayerHolder to the shared PlaybackHolder; with no handler set,
        // this event is dropped.
        new ActionRunnable(ref, event, 9).run();
        holder.handler = new Handler(Looper.getMainLooper());
        new ActionRunnable(ref, event, 9).run();
        // With a handler, delivery is posted, so nothing has arrived yet.
        assertTrue(events.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        // Only the posted run arrives, once, with id 7 and the same PlaybackEvent object.
        assertEquals(7, events.get(0)[0]);
        assertSame(event, events.get(0)[1]);
    }

    @Test
    public void listenerHolderRegistersWhileRegistryActive() {
        ListenerRegistry registry = new ListenerRegistry();
        registry.looper = Looper.getMainLooper();
        ListenerHolder first = new ListenerHolder();
        ListenerHolder second = new ListenerHolder();
        ListenerHolder released = new ListenerHolder();
        first.registry = second.registry = released.registry = registry;
        released.released = true;
        MediaItemHolder item = new MediaItemHolder();
        new ActionRunnable(first, item, 19).run();
        // While the registry is inactive, the task acquires nothing.
        assertNull(first.acquired);
        registry.activeCount = 1;
        for (ListenerHolder listener : List.of(first, second, released)) {
            new ActionRunnable(listener, item, 19).run();
        }
        assertNotNull(first.acquired);
        // Both live holders share one acquired object.
        assertSame(first.acquired, second.acquired);
        assertNull(released.acquired);
        // The released holder is skipped, and first is listed only once even though its task ran
        // twice.
        assertEquals(List.of(first, second), registry.holders);
    }

    @Test
    public void newTrackGroupsReachListeners() {
        TrackGroups groups = new TrackGroups();
        // Id 28 stores the groups on the player and sends event 25 with a TrackEvent wrapping
        // them.
        new ActionRunnable(holder, groups, 28).run();
        assertSame(groups, player.trackGroups);
        assertEquals(25, events.get(0)[0]);
        assertSame(groups, ((TrackEvent) events.get(0)[1]).trackGroups);
    }
}
