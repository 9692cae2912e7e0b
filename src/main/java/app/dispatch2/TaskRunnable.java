/*
 * Defers one action as a Runnable. The kind selects one of 21 branches (0 to 19 plus a default),
 * and each branch casts owner and payload to the types it expects and makes one call. Case 2
 * either buffers or evaluates a supplier under the state's lock. Case 8 applies a state update,
 * then posts a CallbackRunnable of kind 12 that commits it on a handler thread. Case 5 configures
 * the current thread before running a task, and case 6 completes a result holder with a value or
 * the exception.
 */
package app.dispatch2;

import android.graphics.drawable.Drawable;
import android.media.metrics.PlaybackMetrics;
import android.os.Bundle;
import android.os.Process;
import android.os.StrictMode;
import android.util.LongSparseArray;
import android.widget.LinearLayout;

import limits.CharacterLimitState;

import providers.ValueSupplier;

import clients.ClientManager;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.metrics.AppStartTrace;

import media.extractor.forwarding.SeekMap;

import rewards.RewardsStatus;

import playback.LooperHandler;
import playback.NfcStatus;
import playback.OutputConsumer;
import playback.PersoErrorState;
import playback.WifiLockController;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import wishlist.WishlistProductItem;

import status.StatusPayload;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;

import audio.AudioEvents;
import audio.AudioOutput;

import views.ViewTrackable;

import services.SeekMapReceiver;
import services.ServiceClient;

import profiles.ProfileDetailsState;

import executors.ThreadSettings;

import rollouts.RolloutWriteTask;

import traces.AppState;
import traces.MetricEntry;
import traces.TraceRecord;

import decoding.DecoderStats;

import drm.DrmEventListener;

import collectors.MetricCollector;

import samples.MetricSample;

import cache.SparseCache;

import app.compat.TypedRunnable;

// Runs one of several bound actions, chosen by kind, on an owner and a payload.
public final class TaskRunnable implements Runnable {
    /**
     * Values 0 to 19 have their own case, and any other value falls to the seek-map default.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public TaskRunnable(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MaterialButton iconButton = (MaterialButton) this.owner;
                int[] iconStates = MaterialButton.T0;
                iconButton.setIcon((Drawable) this.payload);
                return;
            case 1:
                Runnable runnable = (Runnable) this.payload;
                MaterialButton resizedButton = (MaterialButton) this.owner;
                int[] resizeStates = MaterialButton.T0;
                // The runnable runs before the layout work. Pending LinearLayout params held by
                // the button are applied and then cleared, so a later run skips that block.
                // requestLayout is called either way, so the button remeasures after the
                // runnable's changes.
                runnable.run();
                LinearLayout.LayoutParams layoutParams = resizedButton.I0;
                if (layoutParams != null) {
                    resizedButton.setLayoutParams(layoutParams);
                    resizedButton.I0 = null;
                    resizedButton.F0 = -2.1474836E09F;
                }
                resizedButton.requestLayout();
                return;
            case 2:
                CharacterLimitState limitState = (CharacterLimitState) this.owner;
                ValueSupplier supplier = (ValueSupplier) this.payload;
                // The null check and the add happen under the state's monitor, making them atomic
                // with respect to any code that also synchronizes on it. While resolved is null,
                // suppliers queue unevaluated in pending. After that, each supplier is evaluated
                // at once and its value is appended.
                synchronized (limitState) {
                    if (limitState.resolved == null) {
                        limitState.pending.add(supplier);
                    } else {
                        limitState.resolved.add(supplier.get());
                    }
                }
                return;
            case 3:
                PersoErrorState.castNonNull(((ClientManager.ListenerRelay) this.owner).listener).onVideoDecoderReleased((String) this.payload);
                return;
            case 4:
                PersoErrorState.castNonNull(((ClientManager.ListenerRelay) this.owner).listener).onVideoCodecError((Exception) this.payload);
                return;
            case 5:
                ThreadSettings settings = (ThreadSettings) this.owner;
                Runnable task = (Runnable) this.payload;
                // The priority and the optional StrictMode policy apply to whichever thread calls
                // run. They are not restored after the task returns.
                Process.setThreadPriority(settings.priority);
                StrictMode.ThreadPolicy threadPolicy = settings.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                task.run();
                return;
            case 6:
                FirebaseMessaging messaging = (FirebaseMessaging) this.owner;
                WishlistProductItem tokenResult = (WishlistProductItem) this.payload;
                com.google.firebase.messaging.c0_2 store = FirebaseMessaging.n;
                try {
                    // The messaging call's result, or its thrown Exception, completes tokenResult,
                    // so no Exception escapes run.
                    tokenResult.setResult(messaging.a());
                } catch (Exception error) {
                    tokenResult.setException(error);
                }
                return;
            case 7:
                ((RewardsStatus) this.owner).update((StatusPayload) this.payload);
                return;
            case 8:
                final NfcStatus nfcStatus = (NfcStatus) this.owner;
                ProfileDetailsState stateUpdate = (ProfileDetailsState) this.payload;
                // The update is folded into pendingState right away on this thread. Only the
                // resulting value is posted, and the kind-12 callback commits just the last of the
                // overlapping posts.
                Object apply = stateUpdate.apply(nfcStatus.pendingState);
                nfcStatus.pendingState = apply;
                CallbackRunnable callbackRunnable = new CallbackRunnable(12, nfcStatus, apply);
                LooperHandler handler = nfcStatus.handler;
                // The post is skipped when the handler's looper thread has died. The new value
                // then stays in pendingState without being committed.
                if (handler.getLooper().getThread().isAlive()) {
                    handler.post(callbackRunnable);
                    return;
                }
                return;
            case 9:
                WifiLockController wifiLocks = (WifiLockController) this.owner;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.payload;
                WifiLockController.LockHolder lockHolder = wifiLocks.lockHolder;
                // getClass fails fast with NullPointerException if the controller has no lock
                // holder.
                lockHolder.getClass();
                // The flag is read when run executes. Only if it is still true is a named thread
                // started to hand the lock holder and the flag to TypedRunnable kind 9.
                if (atomicBoolean.get()) {
                    new Thread(new TypedRunnable(9, lockHolder, atomicBoolean), "ExoPlayer:WifiLockManager").start();
                    return;
                }
                return;
            case 10:
                RolloutWriteTask writeTask = (RolloutWriteTask) this.owner;
                // The payload list is written to the task's store under the task's own key.
                writeTask.store.writeRolloutState(writeTask.key, (List) this.payload);
                return;
            case 11:
                ((SemanticsPropertiesKt) this.owner).session.reportPlaybackMetrics((PlaybackMetrics) this.payload);
                return;
            case 12:
                AppStartTrace appStartTrace = (AppStartTrace) this.owner;
                com.google.protobuf.s_2.a_2 traceBuilder = (TraceRecord.Builder) this.payload;
                // The builder is built into a TraceRecord and passed to log on the trace's c
                // field, tagged FOREGROUND_BACKGROUND.
                appStartTrace.c.log((TraceRecord) traceBuilder.build_2(), AppState.FOREGROUND_BACKGROUND);
                return;
            case 13:
                DecoderStats decoderStats = (DecoderStats) this.payload;
                AudioEvents.ListenerRelay enabledRelay = (AudioEvents.ListenerRelay) this.owner;
                PersoErrorState.castNonNull(enabledRelay.listener).onAudioEnabled(decoderStats);
                return;
            case 14:
                AudioOutput.TrackConfig trackConfig = (AudioOutput.TrackConfig) this.payload;
                AudioEvents.ListenerRelay trackRelay = (AudioEvents.ListenerRelay) this.owner;
                PersoErrorState.castNonNull(trackRelay.listener).onAudioTrackInitialized(trackConfig);
                return;
            case 15:
                ((ViewTrackable) this.owner).onViewStateRestored((Bundle) this.payload);
                return;
            case 16:
                DrmEventListener drmListener = (DrmEventListener) this.payload;
                DrmEventListener.EventTarget drmTarget = (DrmEventListener.EventTarget) this.owner;
                // Passes the target's index and sourceId to the listener's keys-removed event.
                drmListener.onDrmKeysRemoved(drmTarget.index, drmTarget.sourceId);
                return;
            case 17:
                MetricCollector collector = (MetricCollector) this.owner;
                MetricSample sample = (MetricSample) this.payload;
                // A null entry drops the sample, so entries only ever gains non-null values.
                MetricEntry entry = collector.toEntry(sample);
                if (entry != null) {
                    collector.entries.add(entry);
                    return;
                }
                return;
            case 18:
                SparseCache.Compat.deliver((SparseCache) this.owner, (LongSparseArray) this.payload);
                return;
            case 19:
                ((OutputConsumer) this.owner).accept((ServiceClient) this.payload);
                return;
            default:
                ((SeekMapReceiver) this.owner).onSeekMap((SeekMap) this.payload);
                return;
        }
    }
}
