/*
 * Routes callbacks from many single-method callback interfaces into one class. Each callback casts
 * the shared `target` to the type it needs and forwards the call to it. Only onSuccess,
 * then(Object) and then(Task) switch on `kind`; every other callback ignores it. A caller must
 * therefore pair each constructed instance with the interface it is registered under, or the cast
 * fails when the callback fires. Both fields are final, so one instance can be passed to several
 * registrations.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;

import colorspace.DoubleOperator;
import colorspace.RgbSpace;

import com.google.android.material.internal.CheckableImageButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.c0_2;
import com.google.firebase.messaging.i0_2;
import com.google.firebase.messaging.m0_2;
import com.google.firebase.perf.config.RemoteConfigManager;

import kotlin.collections.CollectionsKt;

import components.DeferredValue;
import components.ValueProvider;

import app.mapping.RemoteConfig;

import crash.CrashLogger;
import crash.NativeComponent;
import crash.NativeComponentController;

import androidx.compose.runtime.State;

import dispatch.IndexedRunnable;

import events.EventHub;

import kotlin.jvm.functions.Function1;

import metadata.MetadataInfo;
import metadata.MetadataSource;

import playback.Listeners;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import player.PlayerController;
import player.StateTracker;

import ranges.Ranges;

import com.google.android.gms.common.api.ResultCallback;

import snapshot.ObserverRegistration;
import snapshot.SnapshotRegistry;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import video.FrameRateEstimator;
import video.FrameReleaseHelper;

import widget.TooltipHelper;

public final class CallbackAdapter implements SuccessContinuation, EventHub.Subscriber, ResultCallback, DoubleOperator, FrameRateEstimator.Listener, OnCompleteListener, Continuation, OnSuccessListener, DeferredValue.ReadyHandler, CheckableImageButton.b_2, StateTracker.UpdateListener, Listeners.Event, ObserverRegistration {
    /**
     * Read only by the three switching methods: for example, kind 5 makes onSuccess treat target
     * as FirebaseMessaging, and any other value makes it treat target as RemoteConfigManager.
     */
    public final int kind;
    /**
     * Cast fresh on every call, so a target that does not match the invoked interface throws
     * ClassCastException at callback time rather than at construction.
     */
    public final Object target;

    public CallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void postUpdate(StateTracker.Update update) {
        PlayerController controller = (PlayerController) this.target;
        // The update is not applied here; it is posted through the controller's handler as
        // IndexedRunnable variant 9, which moves the work off the calling thread.
        controller.handler.post(new IndexedRunnable(9, controller, update));
    }

    @Override
    public void dispose() {
        Function1 observer = (Function1) this.target;
        synchronized (SnapshotRegistry.getLock()) {
            // The list is swapped for a new one under the registry lock instead of being edited in
            // place. CollectionsKt.minus drops only the first equal element, so an observer that
            // was added twice stays registered once.
            SnapshotRegistry.observers = CollectionsKt.minus((Iterable) SnapshotRegistry.observers, observer);
        }
        // Runs after the lock is released and only once the observer has been removed.
        SnapshotRegistry._access$advanceGlobalSnapshot();
    }

    @Override
    public void handle(ValueProvider provider) {
        NativeComponentController controller = (NativeComponentController) this.target;
        CrashLogger logger = CrashLogger.getLogger();
        logger.d("Crashlytics native component now available.");
        // The provider is read only once it reports ready, and its value replaces whatever
        // controller.component held before.
        controller.component.set((NativeComponent) provider.get());
    }

    @Override
    public double invoke(double value) {
        RgbSpace space = (RgbSpace) this.target;
        return Ranges.coerceIn(space.transfer.invoke(value), space.min, space.max);
    }

    @Override
    public void onActivityResult(Object obj) {
        ((Function1) ((State) this.target).getValue()).invoke(obj);
    }

    @Override
    public void onComplete(Task task) {
        ((m0_2.a_2) this.target).b.trySetResult(null);
    }

    @Override
    public void onFocusableChanged(View view, boolean z) {
        CheckableImageButton checkableImageButton = ((com.google.android.material.textfield.a_2) this.target).j_3;
        // The focus flag is ignored; the tooltip is reset to the button's current content
        // description on each change.
        TooltipHelper.setTooltip(checkableImageButton, checkableImageButton.getContentDescription());
    }

    @Override
    public void onFrameRateEstimateChanged(float f) {
        ((FrameReleaseHelper) this.target).setSurfaceMediaFrameRate(f);
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 5:
                {
                    FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                    i0_2 subscriber = (i0_2) obj;
                    c0_2 store = FirebaseMessaging.n;
                    // Continues only when auto-init is on and subscriber.g.a() is non-null. Flag f
                    // is read under the subscriber's own lock, and c(0L) is called only when f is
                    // false.
                    if (firebaseMessaging.isAutoInitEnabled() && subscriber.g.a() != null) {
                        boolean syncing;
                        synchronized (subscriber) {
                            syncing = subscriber.f;
                        }
                        if (!syncing) {
                            subscriber.c(0L);
                        }
                    }
                    return;
                }
            default:
                // The success value is cast to Boolean here, so this branch expects a task that
                // yields a Boolean.
                RemoteConfigManager.b((RemoteConfigManager) this.target, (Boolean) obj);
                return;
        }
    }

    @Override
    public Task then(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    com.google.firebase.remoteconfig.internal.c_2.a_2 fetchResponse = (com.google.firebase.remoteconfig.internal.c_2.a_2) this.target;
                    // The continuation's input is discarded and a completed task holding the
                    // captured response is returned. FetchContinuation uses this to hand back its
                    // response once the store's put succeeds.
                    return Tasks.forResult(fetchResponse);
                }
            default:
                {
                    RemoteConfig remoteConfig = (RemoteConfig) this.target;
                    // This branch also ignores its input and returns the task from activate().
                    return remoteConfig.activate();
                }
        }
    }

    @Override
    public Object then(Task task) throws Exception {
        switch (this.kind) {
            case 6:
                {
                    String str = (String) this.target;
                    if (task.isSuccessful()) {
                        String result = (String) task.getResult();
                        // Succeeds only when the result is non-empty and ends with target: for
                        // example, target "abc" and result "xyz/abc" return "abc". A null or empty
                        // result, or one with a different ending, is rejected.
                        if (!TextUtils.isEmpty(result) && result.endsWith(str)) {
                            return str;
                        }
                        throw new ExecutionException(new IllegalArgumentException("Unexpected Error: FID NOT matching!"));
                    }
                    // A failed task has its own exception wrapped in ExecutionException, which
                    // fails the continuation.
                    throw new ExecutionException(task.getException());
                }
            default:
                // Runs the captured Callable whatever the task's outcome; anything it throws fails
                // the resulting task.
                return ((Callable) this.target).call();
        }
    }

    @Override
    public void invoke(Object obj) {
        MetadataInfo format = (MetadataInfo) this.target;
        ((MetadataSource.Listener) obj).onMetadata(format);
    }
}
