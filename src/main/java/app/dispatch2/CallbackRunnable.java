/*
 * Defers one callback as a Runnable. The first constructor stores a kind code, an owner and a
 * payload, and run switches on the kind, casts both to the types that branch expects and makes one
 * call. A kind paired with the wrong types fails with ClassCastException only when run executes.
 * Some branches complete a result holder with either a value or the caught exception. One branch
 * hands off to the next queued task in a finally block, and another commits a state change only
 * once a pending-update counter reaches zero. The second constructor fixes the kind at 6 for a
 * navigation route.
 */
package app.dispatch2;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.metrics.PlaybackStateEvent;
import android.view.View;

import clients.ClientManager;

import executors.TaskScheduler;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.messaging.o_2;
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController;
import com.newrelic.agent.android.sessionReplay.capture.Debouncer;

import media.VideoDimensions;

import serial.SequentialExecutor;

import rewards.RewardsStatus;

import playback.NfcStatus;
import playback.PersoErrorState;
import playback.WakeLockController;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import events.UpdateEvent;

import wishlist.WishlistProductItem;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;

import audio.AudioEvents;
import audio.RoutingSupport;

import nav.GestureNode;
import nav.RouteEntry;

import views.DebugLog;
import views.EffectsController;
import views.TransitionEffects;

import sinks.UpdateSink;

import subscribers.RolloutsState;
import subscribers.RolloutsStateSubscriber;

import decoding.DecoderStats;

import fonts.FontResources;

import drm.DrmEventListener;

import collectors.MetricCollector;

import samples.MetricSample;

import traces.MetricEntry;

import app.adapters.MultiCallback;

// Runs one of several bound callbacks, chosen by kind, on an owner and a payload.
public final class CallbackRunnable implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 20 each have their own case, and any other value
     * falls to the metric-collector default.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    /**
     * Nothing is checked here. A mismatched owner or payload surfaces only as a ClassCastException
     * when run executes.
     */
    public CallbackRunnable(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MaterialButton materialButton = (MaterialButton) this.owner;
                int[] iconStates = MaterialButton.T0;
                materialButton.setIcon((Drawable) this.payload);
                return;
            case 1:
                ((RolloutsStateSubscriber) this.owner).onRolloutsStateChanged((RolloutsState) this.payload);
                return;
            case 2:
                // The relay's listener field is read when run executes, not when the runnable is
                // built.
                PersoErrorState.castNonNull(((ClientManager.ListenerRelay) this.owner).listener).onVideoSizeChanged((VideoDimensions) this.payload);
                return;
            case 3:
                PersoErrorState.castNonNull(((ClientManager.ListenerRelay) this.owner).listener).onVideoEnabled((DecoderStats) this.payload);
                return;
            case 4:
                Runnable task = (Runnable) this.owner;
                TaskScheduler.Completer completer = (TaskScheduler.Completer) this.payload;
                // An Exception from the task is not rethrown. It completes the completer
                // exceptionally, and a normal return completes it with null. An Error is not
                // caught, so it propagates and leaves the completer untouched.
                try {
                    task.run();
                    ((TaskScheduler.FutureCompleter) completer).set(null);
                    return;
                } catch (Exception error) {
                    ((TaskScheduler.FutureCompleter) completer).setException(error);
                    return;
                }
            case 5:
                o_2 download = (o_2) this.owner;
                WishlistProductItem downloadResult = (WishlistProductItem) this.payload;
                // getClass throws NullPointerException here if the owner is null, before the
                // download starts.
                download.getClass();
                try {
                    // The download blocks whichever thread calls run. Its return value or thrown
                    // Exception completes downloadResult.
                    downloadResult.setResult(download.blockingDownload());
                    return;
                } catch (Exception error) {
                    downloadResult.setException(error);
                    return;
                }
            case 6:
                NavigationController.f((String) this.owner, (RouteEntry) this.payload, null);
                return;
            case 7:
                Debouncer.a((Debouncer) this.owner, (Runnable) this.payload);
                return;
            case 8:
                androidx.constraintlayout.motion.widget.c_2 viewTransition = (androidx.constraintlayout.motion.widget.c_2) this.owner;
                View[] views = (View[]) this.payload;
                // A tag key of -1 means that step is disabled. When p is set, every view is
                // stamped with the current System.nanoTime under that key.
                if (viewTransition.p != -1) {
                    for (View view : views) {
                        view.setTag(viewTransition.p, Long.valueOf(System.nanoTime()));
                    }
                }
                // This step is independent of the one above. When q is set, every view's tag under
                // that key is cleared to null, so both steps can run on the same views.
                if (viewTransition.q != -1) {
                    for (View clearedView : views) {
                        clearedView.setTag(viewTransition.q, null);
                    }
                    return;
                }
                return;
            case 9:
                Runnable queued = (Runnable) this.owner;
                SequentialExecutor executor = (SequentialExecutor) this.payload;
                // scheduleNext sits in finally so the executor moves on to its next task even when
                // this one throws. The exception still propagates out of run.
                try {
                    queued.run();
                    return;
                } finally {
                    executor.scheduleNext();
                }
            case 10:
                ((RewardsStatus) this.owner).reporter.metadata.setUserId((String) this.payload);
                return;
            case 11:
                ((RewardsStatus) this.owner).reporter.metadata.setCustomKeys((Map) this.payload);
                return;
            case 12:
                NfcStatus nfcStatus = (NfcStatus) this.owner;
                Object newState = this.payload;
                // Each posted update decrements the counter, and only the run that brings it to
                // zero commits its payload. Starting from 3, for example, the first two runs leave
                // 2 and 1 and return, and the third commits its newState.
                int remaining = nfcStatus.pendingUpdates - 1;
                nfcStatus.pendingUpdates = remaining;
                if (remaining != 0) {
                    return;
                }
                // The stored state is replaced even when it equals the new one. The listener hears
                // only real changes as judged by equals, and a null old state would throw at the
                // equals call.
                Object oldState = nfcStatus.state;
                nfcStatus.state = newState;
                if (oldState.equals(newState)) {
                    return;
                }
                nfcStatus.listener.onStateChanged(oldState, newState);
                return;
            case 13:
                WakeLockController wakeLocks = (WakeLockController) this.owner;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.payload;
                WakeLockController.LockHolder lockHolder = wakeLocks.lockHolder;
                // getClass fails fast with NullPointerException if the controller has no lock
                // holder.
                lockHolder.getClass();
                // The flag is read when run executes. Only if it is still true is a named thread
                // started to hand the lock holder and the flag to MultiCallback kind 7; otherwise
                // nothing happens.
                if (atomicBoolean.get()) {
                    new Thread(new MultiCallback(7, lockHolder, atomicBoolean), "ExoPlayer:WakeLockManager").start();
                    return;
                }
                return;
            case 14:
                ((FontResources.FontResultCallback) this.owner).onFontRetrieved((Typeface) this.payload);
                return;
            case 15:
                ((SemanticsPropertiesKt) this.owner).session.reportPlaybackStateEvent((PlaybackStateEvent) this.payload);
                return;
            case 16:
                Exception sinkError = (Exception) this.payload;
                AudioEvents.ListenerRelay sinkRelay = (AudioEvents.ListenerRelay) this.owner;
                PersoErrorState.castNonNull(sinkRelay.listener).onAudioSinkError(sinkError);
                return;
            case 17:
                RoutingSupport.RoutingListener routingListener = (RoutingSupport.RoutingListener) this.owner;
                // getRoutedDevice returns null when no device is routed, and then nothing is
                // posted. Otherwise the device goes to the listener's handler, so the follow-up
                // runs on that handler's thread.
                AudioDeviceInfo routedDevice = ((AudioRouting) this.payload).getRoutedDevice();
                if (routedDevice != null) {
                    routingListener.handler.post(new androidx.lifecycle.g_2(14, routingListener, routedDevice));
                }
                return;
            case 18:
                EffectsController.EffectOperation operation = (EffectsController.EffectOperation) this.owner;
                TransitionEffects.EffectInfo effectInfo = (TransitionEffects.EffectInfo) this.payload;
                if (DebugLog.isLoggingEnabled(2)) {
                    Objects.toString(operation);
                }
                // The effect is completed at every logging level.
                operation.completeEffect(effectInfo);
                return;
            case 19:
                DrmEventListener drmListener = (DrmEventListener) this.payload;
                DrmEventListener.EventTarget drmTarget = (DrmEventListener.EventTarget) this.owner;
                // Passes the target's index and sourceId to the listener's keys-restored event.
                drmListener.onDrmKeysRestored(drmTarget.index, drmTarget.sourceId);
                return;
            case 20:
                UpdateSink updateSink = (UpdateSink) this.owner;
                updateSink.handle((UpdateEvent) this.payload);
                return;
            default:
                // The default branch turns the sample into an entry. A null entry drops the
                // sample, so entries only ever gains non-null values.
                MetricCollector collector = (MetricCollector) this.owner;
                MetricSample sample = (MetricSample) this.payload;
                MetricEntry entry = collector.toEntry(sample);
                if (entry != null) {
                    collector.entries.add(entry);
                    return;
                }
                return;
        }
    }

    /**
     * Fixes kind 6, so run passes destination and routeEntry to NavigationController.f with a null
     * third argument. The token argument is not stored.
     */
    public CallbackRunnable(String destination, RouteEntry routeEntry, GestureNode.Token token) {
        this.kind = 6;
        this.owner = destination;
        this.payload = routeEntry;
    }
}
