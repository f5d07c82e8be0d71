/*
 * Checks that ActionRunnable, given a holder, an argument and an integer id, performs the job the
 * id selects, under Robolectric so platform views, services and loopers work. Each test builds its
 * holders by hand, calls run directly on the test thread and then inspects the effect. Work posted
 * to the main looper happens only once ShadowLooper.idleMainLooper drains it.
 */
package androidx.activity;

import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import bitmap.BitmapSetter;
import callbacks.CallbackHolder;
import callbacks.ReleaseHolder;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import components.ComponentHolder;
import events.TargetEvent;
import fetching.UriLoader;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import loading.ImageLoader;
import loading.LoadRequest;
import loading.LoaderHolder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import refs.PlayerRef;
import source.EventTarget;
import util.Consumer;
import views.ViewTransitionViewHolder;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    /**
     * Three known bytes that contentUri writes, so a loader's data can be compared with
     * assertArrayEquals.
     */
    private final byte[] content = {1, 2, 3};

    private Uri contentUri() throws Exception {
        // TemporaryFolder gives a new file for each call, so tests share no files; Files.write
        // returns the path, which becomes a file uri.
        return Uri.fromFile(Files.write(folder.newFile().toPath(), content).toFile());
    }

    @Test
    public void callbackRunsOnHolderExecutor() {
        List<Runnable> tasks = new ArrayList<>();
        List<Object> got = new ArrayList<>();
        CallbackHolder holder = new CallbackHolder();
        // The executor only queues tasks, so the test decides when the callback runs.
        holder.executor = tasks::add;
        CallbackWrapper wrapper = new CallbackWrapper();
        wrapper.callback = got::add;
        new ActionRunnable(holder, wrapper, 0).run();
        // Nothing arrives before the queued task runs, which shows the callback is not called
        // directly.
        assertTrue(got.isEmpty());
        tasks.get(0).run();
        // The callback receives the CallbackHolder itself, not the wrapper.
        assertEquals(List.of(holder), got);
    }

    @Test
    public void viewTransitionEndsAndNullContainerThrows() {
        new ActionRunnable(new FrameLayout(RuntimeEnvironment.getApplication()), null, 1).run();
        NullPointerException thrown = assertThrows(NullPointerException.class, () -> new ActionRunnable(null, null, 1).run());
        // The NullPointerException names the container argument in its message.
        assertEquals("$container", thrown.getMessage());
    }

    @Test
    public void scheduledJobFinishesWithoutReschedule() {
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        // true means work is still in progress, so the job counts as finished only after the main
        // looper drains.
        assertTrue(service.onStartJob(mock(JobParameters.class)));
        assertFalse(shadowOf(service).getIsJobFinished());
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(service).getIsJobFinished());
        // Finishing must not ask for a reschedule.
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void loadRequestLoadsItsUriNow() throws Exception {
        UriLoader loader = new UriLoader();
        loader.uri = contentUri();
        ImageLoader images = new ImageLoader();
        // Registering the loader under the uri is what connects the request, which holds the same
        // Uri object, to this loader.
        images.tracker.loaders.put(loader.uri, loader);
        LoaderHolder holder = new LoaderHolder();
        holder.playerRef = new PlayerRef();
        // The holder reaches the ImageLoader only through playerRef.owner.
        holder.playerRef.owner = images;
        LoadRequest request = new LoadRequest();
        request.uri = loader.uri;
        new ActionRunnable(holder, request, 21).run();
        // Checked right after run with no looper idling, so the load must happen synchronously.
        assertArrayEquals(content, loader.data);
    }

    @Test
    public void bitmapReachesImageView() {
        BitmapSetter setter = new BitmapSetter();
        setter.view = new ImageView(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        new ActionRunnable(setter, bitmap, 22).run();
        // The view must show a BitmapDrawable that wraps the same Bitmap object, not a copy.
        assertSame(bitmap, ((BitmapDrawable) setter.view.getDrawable()).getBitmap());
    }

    @Test
    public void holderReleasesAfterTaskEvenWhenItThrows() {
        ReleaseHolder holder = new ReleaseHolder();
        // Starts true, so a false value proves the task ran and saw the holder not yet released.
        boolean[] releasedDuringTask = {true};
        new ActionRunnable(holder, (Runnable) () -> releasedDuringTask[0] = holder.released, 23).run();
        assertFalse(releasedDuringTask[0]);
        assertTrue(holder.released);
        ReleaseHolder failing = new ReleaseHolder();
        Runnable throwing = () -> {
            throw new IllegalStateException();
        };
        // The task's exception escapes run, yet the holder below is still released.
        assertThrows(IllegalStateException.class, () -> new ActionRunnable(failing, throwing, 23).run());
        assertTrue(failing.released);
    }

    @Test
    public void deferredLoadRunsOnHandlerAndFailureKeepsData() throws Exception {
        UriLoader loader = new UriLoader();
        loader.uri = contentUri();
        loader.handler = new Handler(Looper.getMainLooper());
        // With a handler set, refresh(false) only schedules the load: it is marked pending and no
        // data has been read yet.
        loader.refresh(false);
        assertTrue(loader.loadPending);
        assertNull(loader.data);
        ShadowLooper.idleMainLooper();
        assertFalse(loader.loadPending);
        // Idling the main looper runs the posted load and clears the pending flag.
        assertArrayEquals(content, loader.data);
        // A file that does not exist leaves the earlier data in place rather than clearing it.
        loader.load(Uri.fromFile(new File(folder.getRoot(), "missing")));
        assertArrayEquals(content, loader.data);
    }

    @Test
    public void valueReachesConsumer() {
        List<Object> got = new ArrayList<>();
        // The cast gives the method reference its target type; the value arrives unchanged.
        new ActionRunnable((Consumer) got::add, "value", 25).run();
        assertEquals(List.of("value"), got);
    }

    @Test
    public void eventReachesTarget() {
        List<TargetEvent> got = new ArrayList<>();
        TargetEvent event = new TargetEvent();
        new ActionRunnable((EventTarget) got::add, event, 26).run();
        assertEquals(List.of(event), got);
    }

    @Test
    public void transitionHolderNeedsHost() {
        ViewTransitionViewHolder views = new ViewTransitionViewHolder();
        views.host = new FrameLayout(RuntimeEnvironment.getApplication());
        ComponentHolder component = new ComponentHolder();
        component.component = views;
        // With a host present, the task runs without error.
        new ActionRunnable(component, null, 27).run();
        views.host = null;
        // Clearing the host makes the same task throw NullPointerException.
        assertThrows(NullPointerException.class, () -> new ActionRunnable(component, null, 27).run());
    }
}
