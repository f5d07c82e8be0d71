/*
 * Runs one of many small actions picked by an int, which lets a single Runnable class serve for
 * all of them. The target and argument given at construction are cast inside run to the types the
 * chosen case expects. Each case returns after its own work. The actions reach into player state,
 * media-session controllers, platform metrics reporting, loaders and views. Many of them only hand
 * the work on to another object, executor or handler. UriLoader posts its deferred loads as case
 * 24, and case 9 posts a further runnable to a handler.
 */
package androidx.activity;

import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.support.v4.media.CompatErrors;
import android.view.ViewGroup;

import androidx.emoji2.text.ControllerManager;

import analytics.EventAction;
import analytics.EventSink;
import analytics.ReporterHolder;

import bitmap.BitmapSetter;

import callbacks.CallbackHolder;
import callbacks.ReleaseHolder;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.Futures;

import common.MediaItemHolder;
import common.PeriodInfo;
import common.Timeline;
import common.TrackGroups;

import compat.ControllerHolder;
import compat.SessionToken;

import components.ComponentHolder;

import events.TargetEvent;

import fetching.UriLoader;

import futures.ControllerFuture;
import futures.ResultConsumer;
import futures.ResultFuture;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import listeners.ListenerHolder;
import listeners.ListenerRegistry;

import loading.ImageLoader;
import loading.LoadRequest;
import loading.LoaderHolder;

import player.ArrayTimeline;
import player.ExoPlayerImpl;
import player.FormatChangeInfo;
import player.SessionHolder;
import player.TrackEvent;

import refs.PlayerRef;

import renderer.PlaybackEvent;
import renderer.PlaybackHolder;
import renderer.PlaybackRunnable;
import renderer.PlayerHolder;

import session.ControllerBinder;
import session.ControllerCallback;
import session.ControllerEntry;
import session.ControllerInfo;
import session.ControllerKey;
import session.ControllerRegistry;
import session.Listener;
import session.MediaController;
import session.ServiceStub;
import session.SessionController;
import session.SessionHandle;
import session.SessionManager;
import session.SessionResult;
import session.SessionStub;

import source.EventTarget;

import updates.PositionUpdate;

import util.Assertions;
import util.Consumer;
import util.Logger;

import views.ViewTransitionViewHolder;

/**
 * Runnable that performs one of several unrelated actions chosen by type, using target as the object
 * acted on and argument as the value handed to it. Every action's casts require target and argument
 * to have exactly the types that case expects.
 */
public final class ActionRunnable implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int type;
    /** The object the action works on. */
    public final Object target;
    /** The value handed to the action. */
    public final Object argument;

    /**
     * This always builds action 11. Only the stub and the runnable are kept; the controller info
     * is not stored.
     */
    public ActionRunnable(SessionStub sessionStub, ControllerInfo controllerInfo, Runnable runnable) {
        this.type = 11;
        this.target = sessionStub;
        this.argument = runnable;
    }

    /**
     * type must be one of the handled action numbers. Any value without its own case runs the
     * default branch, which casts target to PlaybackHolder.
     */
    public ActionRunnable(Object target, Object argument, int type) {
        // Nothing is checked here; a target or argument of the wrong class surfaces only as a
        // ClassCastException when run executes.
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Only target and mediaItemHolder are kept; changeInfo is not stored.
     */
    public ActionRunnable(Object target, MediaItemHolder mediaItemHolder, FormatChangeInfo changeInfo, int type) {
        // With type 8 or the default branch, mediaItemHolder becomes the player's audio or video
        // format when run executes.
        this.type = type;
        this.target = target;
        this.argument = mediaItemHolder;
    }

    @Override
    public final void run() {
        // Every case ends in return, so one call runs exactly one action. The fields are final, so
        // running again repeats the same action on the same objects.
        switch (this.type) {
            case 0:
                // Case 0 hands the holder back to the wrapper's callback, which is read only when
                // the posted CallbackRunnable runs.
                CallbackHolder callbackHolder = (CallbackHolder) this.target;
                CallbackWrapper callbackWrapper = (CallbackWrapper) this.argument;
                // The work runs on the holder's executor, not on the thread calling run.
                callbackHolder.executor.execute(new CallbackRunnable(callbackWrapper, callbackHolder));
                return;
            case 1:
                // Case 1 ends a view transition on the container, passing null as the child view.
                ViewGroup viewGroup = (ViewGroup) this.target;
                Assertions.checkNotNull("$container", viewGroup);
                viewGroup.endViewTransition(null);
                return;
            case 2:
                ExoPlayerImpl exoPlayerImpl = (ExoPlayerImpl) this.target;
                PositionUpdate positionUpdate = (PositionUpdate) this.argument;
                // Example: with 3 operations pending, an update counting 2 leaves 1 and applies
                // nothing. A later update counting 1 reaches 0 and applies that later update's
                // playback info.
                exoPlayerImpl.pendingOperations -= positionUpdate.operationCount;
                if (positionUpdate.hasDiscontinuity) {
                    // A later discontinuity that arrives before the count reaches zero overwrites
                    // the reason, so the most recent one is reported.
                    exoPlayerImpl.pendingDiscontinuityReason = positionUpdate.discontinuityReason;
                    exoPlayerImpl.hasPendingDiscontinuity = true;
                }
                // A position update applies only once every outstanding operation has been counted
                // off. While pendingOperations is still above zero, the update only lowers the
                // count and may record a discontinuity. The recorded discontinuity and its reason
                // stay pending until a later update brings the count to zero.
                if (exoPlayerImpl.pendingOperations == 0) {
                    // Only now is the update's timeline read; updates that leave a count behind
                    // never touch the player's timelines.
                    Timeline timeline = positionUpdate.playbackInfo.timeline;
                    // Going from a non-empty timeline to an empty one resets masking to index -1
                    // and position 0, so no masked position refers to a period that no longer
                    // exists.
                    if (!exoPlayerImpl.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        exoPlayerImpl.maskingIndex = -1;
                        exoPlayerImpl.maskingPosition = 0L;
                    }
                    // An empty new timeline leaves every item holder's timeline untouched.
                    if (!timeline.isEmpty()) {
                        // A non-empty timeline must be an ArrayTimeline here, or the cast throws
                        // ClassCastException.
                        List<Timeline> childTimelines = Arrays.asList(((ArrayTimeline) timeline).timelines);
                        // Child timelines are matched to item holders by position, so both lists
                        // must be the same length.
                        Assertions.checkState(childTimelines.size() == exoPlayerImpl.itemHolders.size());
                        for (int index = 0; index < childTimelines.size(); index++) {
                            // Each item holder takes the child timeline at its own index,
                            // replacing the one it had.
                            exoPlayerImpl.itemHolders.get(index).timeline = childTimelines.get(index);
                        }
                    }
                    // Long.MIN_VALUE + 1 marks an unset position
                    long discontinuityPosition = -9223372036854775807L;
                    boolean positionChanged = true;
                    // A discontinuity counts as a position change unless the new period id and
                    // start position both equal the current ones. Without a pending discontinuity,
                    // no change is reported and the position stays at the unset marker.
                    if (exoPlayerImpl.hasPendingDiscontinuity) {
                        // Example: with the same period id, a new start of 4000 against a current
                        // position of 4000 gives no change, while a start of 4500 counts as a
                        // change.
                        if (positionUpdate.playbackInfo.periodId.equals(exoPlayerImpl.playbackInfo.periodId) && positionUpdate.playbackInfo.startPosition == exoPlayerImpl.playbackInfo.position) {
                            positionChanged = false;
                        }
                        if (positionChanged) {
                            // For a non-ad period in a non-empty timeline, the reported position
                            // is moved into window time by adding the period's offset. For
                            // example, an offset of 5000 and a start position of 2000 give 7000.
                            // Ad periods and empty timelines report the start position as it is.
                            if (!timeline.isEmpty() && !positionUpdate.playbackInfo.periodId.isAd()) {
                                PeriodInfo periodInfo = exoPlayerImpl.period;
                                // The lookup writes the offset into the player's own period
                                // object, which the next line then reads.
                                timeline.getPeriodByUid(positionUpdate.playbackInfo.periodId.periodUid, periodInfo);
                                discontinuityPosition = periodInfo.positionOffset + positionUpdate.playbackInfo.startPosition;
                            } else {
                                discontinuityPosition = positionUpdate.playbackInfo.startPosition;
                            }
                        }
                    } else {
                        positionChanged = false;
                    }
                    // The flag is cleared before updatePlaybackInfo runs, so the next update
                    // starts with no discontinuity pending.
                    exoPlayerImpl.hasPendingDiscontinuity = false;
                    // pendingDiscontinuityReason is not reset here, so it still holds the last
                    // recorded reason when positionChanged is false.
                    exoPlayerImpl.updatePlaybackInfo(positionUpdate.playbackInfo, 1, positionChanged, exoPlayerImpl.pendingDiscontinuityReason, discontinuityPosition, -1, false);
                    return;
                } else {
                    return;
                }
            case 3:
                // Cases 3 to 7 each pass argument to the matching report method of the held
                // platform session. The argument must be that method's event class, and
                // playbackSession must already be set, or the call throws.
                ReporterHolder reporterHolder = (ReporterHolder) this.target;
                reporterHolder.playbackSession.reportTrackChangeEvent((TrackChangeEvent) this.argument);
                return;
            case 4:
                ReporterHolder reporterHolder2 = (ReporterHolder) this.target;
                reporterHolder2.playbackSession.reportNetworkEvent((NetworkEvent) this.argument);
                return;
            case 5:
                ReporterHolder reporterHolder3 = (ReporterHolder) this.target;
                reporterHolder3.playbackSession.reportPlaybackErrorEvent((PlaybackErrorEvent) this.argument);
                return;
            case 6:
                ReporterHolder reporterHolder4 = (ReporterHolder) this.target;
                reporterHolder4.playbackSession.reportPlaybackMetrics((PlaybackMetrics) this.argument);
                return;
            case 7:
                ReporterHolder reporterHolder5 = (ReporterHolder) this.target;
                reporterHolder5.playbackSession.reportPlaybackStateEvent((PlaybackStateEvent) this.argument);
                return;
            case 8:
                // Case 8 reaches the player through the holder's session holder, the same path
                // that case 28 and the default branch use.
                PlaybackHolder playbackHolder = (PlaybackHolder) this.target;
                MediaItemHolder mediaItemHolder = (MediaItemHolder) this.argument;
                SessionHolder sessionHolder = playbackHolder.sessionHolder;
                ExoPlayerImpl exoPlayerImpl2 = sessionHolder.player;
                // The format is stored before the event is dispatched.
                exoPlayerImpl2.audioFormat = mediaItemHolder;
                EventSink eventSink = exoPlayerImpl2.eventSink;
                // The event goes to every sink listener, stamped with the elapsed-realtime clock
                // read just before dispatch.
                eventSink.dispatch(eventSink.eventTime(), 1009, new EventAction(20));
                return;
            case 9:
                PlayerRef playerRef = (PlayerRef) this.target;
                PlaybackEvent playbackEvent = (PlaybackEvent) this.argument;
                // The reference's owner must be a PlayerHolder; its playback holder supplies the
                // handler.
                PlaybackHolder playbackHolder2 = ((PlayerHolder) playerRef.owner).playbackHolder;
                Handler handler = playbackHolder2.handler;
                // With no handler, the event is dropped.
                if (handler != null) {
                    // The event is handled later on the handler's thread, by a PlaybackRunnable
                    // built with the holder, the event and 7, not within this run.
                    handler.post(new PlaybackRunnable(playbackHolder2, playbackEvent, 7));
                    return;
                }
                return;
            case 10:
                SessionHandle sessionHandle = (SessionHandle) this.target;
                Listener listener = (Listener) this.argument;
                // A closed session no longer delivers events to listeners.
                if (sessionHandle.closed) {
                    return;
                }
                // The listener receives the handle itself rather than an event object.
                listener.onEvent(sessionHandle);
                return;
            case 11:
                SessionStub sessionStub = (SessionStub) this.target;
                Runnable task = (Runnable) this.argument;
                // getClass only checks for null: a null stub throws NullPointerException before
                // the task runs.
                sessionStub.getClass();
                // The task runs directly on the calling thread.
                task.run();
                return;
            case 12:
                SessionStub sessionStub2 = (SessionStub) this.target;
                // ResultConsumer.set calls complete, so if the future is already done the new
                // result is dropped and the first value stays.
                ResultConsumer resultConsumer = (ResultConsumer) this.argument;
                // Completes the consumer with the stub's result.
                resultConsumer.set(sessionStub2.createResult());
                return;
            case 13:
                final SessionStub sessionStub3 = (SessionStub) this.target;
                final SessionController sessionController = (SessionController) this.argument;
                // The session manager supplies both the compat bridge used to connect and the
                // compat holder that is activated afterwards.
                SessionManager sessionManager = sessionStub3.sessionManager;
                // The controller is stored and its callback registered before connecting, so the
                // callback is in place once the connection is made.
                sessionStub3.controller = sessionController;
                // The callback is built from both the stub and the controller, then kept on the
                // stub as well as registered with the controller.
                ControllerCallback controllerCallback = new ControllerCallback(sessionStub3, sessionController);
                sessionController.addCallback(controllerCallback);
                sessionStub3.controllerCallback = controllerCallback;
                try {
                    // A RemoteException from connect is only logged, so the session is still made
                    // active and the steps below still run.
                    sessionManager.compatBridge.connect(0, sessionController);
                } catch (RemoteException e) {
                    Logger.error("MediaSessionImpl", "Exception in using media1 API", e);
                }
                ControllerHolder controllerHolder = sessionManager.compatHolder;
                controllerHolder.session.mediaSession.setActive(true);
                // Any waiting item makes this case throw an IllegalStateException naming the first
                // one. The session is already active by then, and the snapshot and update below
                // are skipped.
                Iterator it = controllerHolder.pendingItems.iterator();
                if (it.hasNext()) {
                    throw CompatErrors.pendingItem(it);
                }
                // The snapshot and update are taken only after the session has been made active.
                sessionStub3.snapshot = sessionController.snapshot();
                // update receives the controller's info only after the snapshot has been stored on
                // the stub.
                sessionStub3.update(sessionController.getInfo());
                return;
            case 14:
                Future future = (ResultFuture) this.target;
                ResultReceiver resultReceiver = (ResultReceiver) this.argument;
                // Every path below leaves sessionResult set: to the command's own result, to
                // SessionResult(1) on cancellation, or to SessionResult(-1) on failure or
                // interrupt. Exactly one send therefore follows.
                SessionResult sessionResult;
                try {
                    // get blocks the thread calling run until the custom command finishes.
                    sessionResult = (SessionResult) future.get();
                    Assertions.checkNotNull("SessionResult must not be null", sessionResult);
                } catch (CancellationException cancelled) {
                    Logger.warn("MediaSessionLegacyStub", "Custom command cancelled", cancelled);
                    sessionResult = new SessionResult(1);
                } catch (ExecutionException failure) {
                    Logger.warn("MediaSessionLegacyStub", "Custom command failed", failure);
                    sessionResult = new SessionResult(-1);
                } catch (InterruptedException interrupted) {
                    Logger.warn("MediaSessionLegacyStub", "Custom command failed", interrupted);
                    sessionResult = new SessionResult(-1);
                }
                resultReceiver.send(sessionResult.resultCode, sessionResult.extras);
                return;
            case 15:
                SessionStub sessionStub4 = (SessionStub) this.target;
                Intent intent = (Intent) this.argument;
                // When no controller is current, a ControllerInfo is built from the intent, so
                // handleMediaButton always receives one.
                ControllerInfo buttonController = sessionStub4.currentController();
                if (buttonController == null) {
                    ComponentName component = intent.getComponent();
                    String packageName;
                    // An intent aimed at a component supplies that component's package; otherwise
                    // the fixed service class name is used as the package name.
                    if (component != null) {
                        packageName = component.getPackageName();
                    } else {
                        packageName = "androidx.media3.session.MediaSessionService";
                    }
                    // The token carries -1 for pid and uid alongside the chosen package name.
                    buttonController = new ControllerInfo(new SessionToken(-1, packageName, -1), 1006001300, 7, false, null, Bundle.EMPTY);
                }
                if (sessionStub4.handleMediaButton(buttonController, intent)) {
                    return;
                }
                // Reached only when handleMediaButton did not accept the intent.
                Logger.log("Ignored unrecognized media button intent.");
                return;
            case 16:
                ControllerRegistry controllerRegistry = (ControllerRegistry) this.target;
                ControllerKey controllerKey = (ControllerKey) this.argument;
                // The entry is taken out of the registry before it is cancelled or released, so
                // the same entry can only be handled once here.
                ControllerEntry controllerEntry = controllerRegistry.entries.remove(controllerKey);
                if (controllerEntry != null) {
                    // A true result from cancel means no controller was produced, so nothing is
                    // released.
                    ControllerFuture controllerFuture = controllerEntry.future;
                    // If cancel fails, the future has already completed, so the controller it
                    // produced is fetched and released instead.
                    if (!controllerFuture.cancel(false)) {
                        MediaController mediaController;
                        try {
                            // A failed cancel means the future is already done, so getDone returns
                            // at once, though it rethrows the future's failure as
                            // ExecutionException.
                            mediaController = (MediaController) Futures.getDone(controllerFuture);
                        } catch (CancellationException | ExecutionException e) {
                            // A failed future yields no controller, so only the warning is left
                            // before the early return.
                            Logger.warn("MediaController", "MediaController future failed (so we couldn't release it)", e);
                            // pendingController is cleared on every path, including when the
                            // future failed.
                            controllerKey.holder.pendingController = null;
                            return;
                        }
                        mediaController.release();
                    }
                }
                // This also runs when the key had no entry, so handling the same key twice still
                // ends with pendingController null.
                controllerKey.holder.pendingController = null;
                return;
            case 17:
                ServiceStub serviceStub = (ServiceStub) this.target;
                ControllerBinder controllerBinder = (ControllerBinder) this.argument;
                ControllerManager controllerManager = serviceStub.controllerManager;
                // The lookup key is the binder itself, the same key that addController stored the
                // controller under.
                ControllerInfo boundController = controllerManager.getController(controllerBinder.asBinder());
                // Only a binder that maps to a known controller is passed on; an unknown binder is
                // ignored.
                if (boundController != null) {
                    controllerManager.removeController(boundController);
                    return;
                }
                return;
            case 18:
                ServiceStub serviceStub2 = (ServiceStub) this.target;
                ControllerInfo controllerInfo2 = (ControllerInfo) this.argument;
                // A controller whose binder is already known replaces the stored one.
                serviceStub2.controllerManager.addController(controllerInfo2);
                return;
            case 19:
                ListenerHolder listenerHolder = (ListenerHolder) this.target;
                MediaItemHolder mediaItemHolder2 = (MediaItemHolder) this.argument;
                ListenerRegistry listenerRegistry = listenerHolder.registry;
                // A holder is acquired and registered only while the registry has active users and
                // the holder has not been released.
                if (listenerRegistry.activeCount != 0 && !listenerHolder.released) {
                    // The registry's own looper is used, not one taken from the holder.
                    Looper looper = listenerRegistry.looper;
                    // getClass checks for null: a registry without a looper throws
                    // NullPointerException before anything is acquired or registered.
                    looper.getClass();
                    // acquire returns the handle already stored for this item instance if there is
                    // one, so holders of the same item share a handle.
                    listenerHolder.acquired = listenerRegistry.acquire(looper, listenerHolder.eventDispatcher, mediaItemHolder2, false);
                    listenerRegistry.holders.add(listenerHolder);
                    return;
                }
                return;
            case 20:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                // Passing false to jobFinished tells the job scheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 21:
                LoaderHolder loaderHolder = (LoaderHolder) this.target;
                // The image loader is reached through the holder's player reference, whose owner
                // must be an ImageLoader.
                LoadRequest loadRequest = (LoadRequest) this.argument;
                ((ImageLoader) loaderHolder.playerRef.owner).tracker.loaders.get(loadRequest.uri).refresh(true);
                return;
            case 22:
                BitmapSetter.deliver((BitmapSetter) this.target, (Bitmap) this.argument);
                return;
            case 23:
                ReleaseHolder releaseHolder = (ReleaseHolder) this.target;
                Runnable runnable = (Runnable) this.argument;
                // A null holder throws NullPointerException here, before the task runs, so the
                // task never runs without a release following it.
                releaseHolder.getClass();
                try {
                    // release runs even if the task throws.
                    runnable.run();
                } finally {
                    releaseHolder.release();
                }
                return;
            case 24:
                final UriLoader uriLoader = (UriLoader) this.target;
                final Uri uri = (Uri) this.argument;
                // The pending flag is cleared before loading, so it no longer marks this load as
                // waiting.
                uriLoader.loadPending = false;
                // The uri loaded is the one captured when the runnable was posted, which can
                // differ from the loader's current uri field.
                uriLoader.load(uri);
                return;
            case 25:
                Consumer consumer = (Consumer) this.target;
                Object value = this.argument;
                // argument is passed without a cast, so any check of its type is left to the
                // consumer.
                consumer.accept(value);
                return;
            case 26:
                ((EventTarget) this.target).dispatchEvent((TargetEvent) this.argument);
                return;
            case 27:
                ComponentHolder componentHolder = (ComponentHolder) this.target;
                // component must be a ViewTransitionViewHolder, or the cast throws
                // ClassCastException.
                ViewTransitionViewHolder viewTransitionViewHolder = (ViewTransitionViewHolder) componentHolder.component;
                // getClass only checks host for null, throwing NullPointerException when it is
                // missing.
                viewTransitionViewHolder.host.getClass();
                return;
            case 28:
                // Case 28 takes the same holder-to-player path as case 8 but stores track groups.
                PlaybackHolder playbackHolder3 = (PlaybackHolder) this.target;
                TrackGroups trackGroups = (TrackGroups) this.argument;
                SessionHolder sessionHolder2 = playbackHolder3.sessionHolder;
                ExoPlayerImpl exoPlayerImpl3 = sessionHolder2.player;
                // The track groups are stored before the event is sent, so listeners that read the
                // player see the new groups.
                exoPlayerImpl3.trackGroups = trackGroups;
                exoPlayerImpl3.listeners.sendEvent(25, new TrackEvent(trackGroups));
                return;
            default:
                PlaybackHolder playbackHolder4 = (PlaybackHolder) this.target;
                MediaItemHolder mediaItemHolder3 = (MediaItemHolder) this.argument;
                SessionHolder sessionHolder3 = playbackHolder4.sessionHolder;
                ExoPlayerImpl exoPlayerImpl4 = sessionHolder3.player;
                // The format is stored before the event is dispatched.
                exoPlayerImpl4.videoFormat = mediaItemHolder3;
                EventSink eventSink2 = exoPlayerImpl4.eventSink;
                // This branch sends event 1017 with an EventAction of 18, where case 8 sends 1009
                // with 20 after setting the audio format.
                eventSink2.dispatch(eventSink2.eventTime(), 1017, new EventAction(18));
                return;
        }
    }
}
