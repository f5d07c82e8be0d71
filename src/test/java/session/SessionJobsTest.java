/*
 * Checks the session jobs that ActionRunnable performs by id: delivering session events, building
 * command results, connecting controllers, forwarding results to a ResultReceiver, routing media
 * button intents and removing controllers. Each test runs the task directly, then inspects the
 * stubs, the futures and Robolectric's ShadowLog.
 */
package session;

import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.Intent;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.KeyEvent;
import androidx.activity.ActionRunnable;
import androidx.emoji2.text.ControllerManager;
import compat.CompatSessionHolder;
import compat.ControllerHolder;
import compat.SessionToken;
import futures.ControllerFuture;
import futures.ResultConsumer;
import futures.ResultFuture;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    private final SessionStub stub = new SessionStub();
    private final ServiceStub service = new ServiceStub();

    {
        // Set before any test runs, because connecting a controller adds it to this manager.
        service.controllerManager = new ControllerManager();
    }

    private static ControllerInfo controller() {
        // Each call makes a new ControllerBinder, so every ControllerInfo has its own lookup key.
        return new ControllerInfo(new SessionToken(1, "app", 2), 0, 0, true, new ControllerBinder(), Bundle.EMPTY);
    }

    @Test
    public void sessionEventReachesListenerUntilClosed() {
        SessionHandle handle = new SessionHandle();
        List<SessionHandle> got = new ArrayList<>();
        new ActionRunnable(handle, (Listener) got::add, 10).run();
        handle.closed = true;
        // Once the handle is closed the listener gets nothing, so the handle is recorded only
        // once.
        new ActionRunnable(handle, (Listener) got::add, 10).run();
        assertEquals(List.of(handle), got);
    }

    @Test
    public void sessionTaskRunsOnCallingThread() {
        Thread[] ran = new Thread[1];
        // In this form, run executes the given task at once on the calling thread.
        new ActionRunnable(stub, controller(), () -> ran[0] = Thread.currentThread()).run();
        assertSame(Thread.currentThread(), ran[0]);
    }

    @Test
    public void resultConsumerGetsStubResult() {
        ResultConsumer before = new ResultConsumer();
        ResultConsumer after = new ResultConsumer();
        new ActionRunnable(stub, before, 12).run();
        stub.update(controller());
        new ActionRunnable(stub, after, 12).run();
        // The code is -1 before a controller is set and 0 after update, matching
        // SessionStub.createResult.
        assertEquals(-1, ((SessionResult) before.join()).resultCode);
        assertEquals(0, ((SessionResult) after.join()).resultCode);
    }

    @Test
    public void controllerConnectsAndPendingItemsThrow() {
        ControllerHolder compat = new ControllerHolder();
        compat.session = new CompatSessionHolder();
        compat.session.mediaSession = new MediaSession(RuntimeEnvironment.getApplication(), "test");
        stub.sessionManager = new SessionManager();
        stub.sessionManager.compatBridge = service;
        stub.sessionManager.compatHolder = compat;
        SessionController controller = new SessionController();
        controller.info = controller();
        controller.state.putInt("volume", 3);
        // Id 13 connects the controller through the stub's SessionManager.
        new ActionRunnable(stub, controller, 13).run();
        assertSame(controller, stub.controller);
        // The stub's own callback becomes the controller's only callback.
        assertEquals(List.of(stub.controllerCallback), controller.callbacks);
        assertSame(controller.info, service.controllerManager.getController(controller.info.binder));
        // Connecting also activates the compat media session.
        assertTrue(compat.session.mediaSession.isActive());
        assertEquals(3, stub.snapshot.getInt("volume"));
        // The snapshot holds the state's values but is a separate Bundle.
        assertNotSame(controller.state, stub.snapshot);
        assertSame(controller.info, stub.currentController());
        compat.pendingItems.add("item");
        // A pending item on the compat holder makes a second connect throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new ActionRunnable(stub, controller, 13).run());
    }

    @Test
    public void commandResultReachesReceiver() {
        List<Integer> codes = new ArrayList<>();
        List<Bundle> extras = new ArrayList<>();
        // A null Handler makes ResultReceiver call onReceiveResult inside send, so the codes are
        // already recorded when run returns.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                codes.add(code);
                extras.add(data);
            }
        };
        ResultFuture done = new ResultFuture();
        done.complete(new SessionResult(0));
        ResultFuture cancelled = new ResultFuture();
        cancelled.cancel(false);
        ResultFuture failed = new ResultFuture();
        failed.completeExceptionally(new Exception());
        for (ResultFuture future : List.of(done, cancelled, failed)) {
            new ActionRunnable(future, receiver, 14).run();
        }
        // A completed future passes its code 0, a cancelled one becomes 1 and a failed one becomes
        // -1.
        assertEquals(List.of(0, 1, -1), codes);
        // The completed result's extras, Bundle.EMPTY, arrive as the data.
        assertSame(Bundle.EMPTY, extras.get(0));
    }

    @Test
    public void mediaButtonGoesToCurrentOrFallbackController() {
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
        new ActionRunnable(stub, new Intent(Intent.ACTION_VIEW), 15).run();
        assertNull(stub.currentController());
        // A non-media-button intent is ignored and logged under the tag Logger, leaving no current
        // controller.
        assertEquals("Ignored unrecognized media button intent.", ShadowLog.getLogsForTag("Logger").get(0).msg);
        new ActionRunnable(stub, button, 15).run();
        // With no current controller, a valid button makes a fallback controller current, whose
        // token package name is this fixed string.
        assertEquals("androidx.media3.session.MediaSessionService", stub.currentController().token.packageName);
        ControllerInfo current = controller();
        stub.update(current);
        new ActionRunnable(stub, button, 15).run();
        // When a controller is already current, the button keeps it.
        assertSame(current, stub.currentController());
        SessionStub other = new SessionStub();
        new ActionRunnable(other, new Intent(button).setComponent(new ComponentName("app.pkg", "app.pkg.Receiver")), 15).run();
        // An intent that names a component gives the fallback controller that component's package.
        assertEquals("app.pkg", other.currentController().token.packageName);
    }

    @Test
    public void controllerEntryLeavesRegistryOnEveryPath() {
        ControllerRegistry registry = new ControllerRegistry();
        ControllerFuture pending = new ControllerFuture();
        ControllerFuture done = new ControllerFuture();
        MediaController mediaController = new MediaController();
        done.complete(mediaController);
        ControllerFuture failed = new ControllerFuture();
        failed.completeExceptionally(new Exception());
        // Covers a pending future, one completed with a controller and one that failed.
        for (ControllerFuture future : List.of(pending, done, failed)) {
            ControllerKey key = new ControllerKey();
            key.holder = new ControllerHolder();
            key.holder.pendingController = future;
            ControllerEntry entry = new ControllerEntry();
            entry.future = future;
            registry.entries.put(key, entry);
            new ActionRunnable(registry, key, 16).run();
            // Every path clears the holder's pendingController.
            assertNull(key.holder.pendingController);
        }
        assertTrue(registry.entries.isEmpty());
        // The pending future is cancelled, the completed controller is released, and only the
        // failure is logged.
        assertTrue(pending.isCancelled());
        assertTrue(mediaController.released);
        assertEquals(1, ShadowLog.getLogsForTag("MediaController").size());
    }

    @Test
    public void controllerIsAddedThenDroppedByItsBinder() {
        ControllerInfo info = controller();
        new ActionRunnable(service, info, 18).run();
        assertSame(info, service.controllerManager.getController(info.binder));
        // Id 17 removes by binder; an unknown binder leaves the controller registered.
        new ActionRunnable(service, new ControllerBinder(), 17).run();
        assertSame(info, service.controllerManager.getController(info.binder));
        new ActionRunnable(service, info.binder, 17).run();
        // Removing with the controller's own binder drops it.
        assertNull(service.controllerManager.getController(info.binder));
    }
}
