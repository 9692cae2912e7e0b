/*
 * Implements many interfaces with one object holding a target and a kind, and each method casts
 * target to the type it needs. Kind is read only by run, which picks the view whose canvas hook is
 * called, and by then, which retries a messaging call on an FID conflict, parses a registration
 * response bundle, or counts down a latch. Other methods forward to the target: they end the
 * environments screen, feed caption payloads, create track selections, load client metrics, pad a
 * search view for insets, cancel a future, pass on frame rates, register breadcrumb handlers,
 * filter attributes and copy trace settings.
 */
package app.adapters;

import android.graphics.Canvas;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.search.SearchView;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity;
import com.norralix.android.checkout.CheckoutActivity;

import app.attributes.Filter;
import app.attributes.JsonAttribute;
import app.attributes.Sanitizer;
import breadcrumbs.BreadcrumbProvider;
import breadcrumbs.BreadcrumbReceiver;
import breadcrumbs.PlaceholderBreadcrumbProvider;
import app.bridge.ActionProcessor;
import app.callback.ConfigurationPublisher;
import client.ServiceClient;
import crashlytics.AnalyticsProxy;
import drawing.CanvasOperation;
import extractor.CaptionUtil;
import logging.Logger;
import media.PlayerApi;
import media.QueuedRequest;
import media.VideoDimensions;
import persistence.ClientMetricsStore;
import pipeline.Stage;
import reader.SampleReader;
import selection.Selections;
import app.oneagent.storage.ServerConfiguration;
import synchronization.SyncGuard;
import ui.RewardsStatus;
import ui.ViewCallback;
import util.ListenerGroup;
import util.ParsableByteArray;
import video.FrameRateEstimator;
import video.VideoRenderer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

/**
 * Shared callback for many interfaces; {@code kind} picks the behaviour where one method
 * serves several call sites, and {@code target} is the object the callback acts on.
 */
public final class MultiCallback implements SyncGuard.Section, FrameRateEstimator.Listener, Continuation,
        OnCompleteListener, BreadcrumbProvider, ActivityResultCallback, Stage.Callback,

        ViewCallback, ConfigurationPublisher.Transformer, Sanitizer, SampleReader.PayloadConsumer, CanvasOperation,
        ListenerGroup.Event, EnvironmentsActivity.CompletionListener, RewardsStatus.InsetsListener, Selections.TrackSelection.Factory {

    /**
     * Read only by run and then; the other methods ignore it.
     */
    public final int kind;
    public final Object target;

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void complete() {
        EnvironmentsActivity activity = (EnvironmentsActivity) this.target;
        // Duration 0 is Toast.LENGTH_SHORT; killApp is called right after show returns.
        Toast.makeText(activity, "Cache cleared successfully.", 0).show();

        ActionProcessor.INSTANCE.killApp();
    }

    @Override
    public void consume(long timeUs, ParsableByteArray parsableByteArray) {
        // Target must be a ServiceClient; its outputs receive the payload stamped with timeUs.
        CaptionUtil.consume(timeUs, parsableByteArray, ((ServiceClient) this.target).outputs);
    }

    @Override
    public List create(int i, QueuedRequest queuedRequest, int[] tracks) {
        // Target supplies the selection parameters; the group index, request and track indices
        // pass through unchanged.
        return Selections.Definition.createForTrackGroup(i, queuedRequest, (Selections.Parameters) this.target, tracks);
    }

    @Override
    public Object execute() {
        // Returns the loaded client metrics as the section's result.
        return ((ClientMetricsStore) this.target).loadClientMetrics();
    }

    @Override
    public void invoke(Object obj) {
        ((PlayerApi.Listener) obj).onVideoSizeChanged((VideoDimensions) this.target);
    }

    @Override
    public void onActivityResult(Object obj) {
        CheckoutActivity checkoutActivity = (CheckoutActivity) this.target;
        ActivityResult result = (ActivityResult) obj;
        // Result code -1 is Activity.RESULT_OK: success reloads the checkout URL, and any other
        // code, including a cancel, finishes the activity.
        if (result.getResultCode() == -1) {
            checkoutActivity.loadCheckoutUrl();
        } else {
            checkoutActivity.finish();
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets, RewardsStatus.Padding initialPadding) {
        View paddedView = ((SearchView) this.target).j_3;
        // In a right-to-left layout the start and end paddings swap sides before insets are added.
        boolean layoutRtl = RewardsStatus.isLayoutRtl(paddedView);
        int i = layoutRtl ? initialPadding.end : initialPadding.start;
        // Example: start 16, end 8, left inset 24 in RTL give a left padding of 8 plus 24, which
        // is 32, and a right padding of 16 plus the right inset.
        int i2 = layoutRtl ? initialPadding.start : initialPadding.end;
        // Only system bar and display cutout insets are combined, and only their left and right
        // sides are applied; top and bottom keep the initial padding.
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        paddedView.setPadding(i + insets.left, initialPadding.top, i2 + insets.right, initialPadding.bottom);
        // The insets are returned unchanged, so later listeners still see them.
        return windowInsets;
    }

    @Override
    public void onComplete(Task task) {
        ((ScheduledFuture) this.target).cancel(false);
    }

    @Override
    public void onFrameRateEstimateChanged(float f) {
        VideoRenderer renderer = (VideoRenderer) this.target;
        // The surface frame rate is set first, then the codec operating rate is recomputed.
        renderer.frameReleaseHelper.setSurfaceMediaFrameRate(f);
        renderer.updateCodecOperatingRate();
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbReceiver handler) {
        AnalyticsProxy proxy = (AnalyticsProxy) this.target;
        // Synchronized on the proxy, so the source check and the registration happen together with
        // respect to other code synchronized on it.
        synchronized (proxy) {
            // While the source is still the placeholder, the handler is also kept in
            // breadcrumbHandlers; in every case it is registered with the current source.
            if (proxy.breadcrumbSource instanceof PlaceholderBreadcrumbProvider) {
                proxy.breadcrumbHandlers.add(handler);
            }
            proxy.breadcrumbSource.registerBreadcrumbHandler(handler);
        }
    }

    @Override
    public void run(Canvas canvas) {
        // Kind 7 draws through MaskableFrameLayout.a; any other kind through NavigationView.a.
        switch (this.kind) {
            case 7:
                MaskableFrameLayout.a((MaskableFrameLayout) this.target, canvas);
                break;
            default:
                NavigationView.a((NavigationView) this.target, canvas);
                break;
        }
    }

    @Override
    public JsonAttribute sanitize(JsonAttribute jsonAttribute) {
        // Keeps the attribute as soon as one filter accepts it; with an empty filter array every
        // attribute is logged, dropped and returned as null.
        for (Filter filter : (Filter[]) this.target) {
            if (filter.shouldKeep(jsonAttribute)) {
                return jsonAttribute;
            }
        }
        Logger.devLog("dtxEnrichment",
                "sanitation: key '" + jsonAttribute.getKey() + "' is outside of allowed namespace and thus dropped");
        return null;
    }

    @Override
    public Object then(Task task) {
        try {
            switch (this.kind) {
                case 2:
                    {
                        com.google.firebase.messaging.m_2 rpc = (com.google.firebase.messaging.m_2) this.target;
                        // Only a failure whose message contains FID_ALREADY_USED: clears the FID
                        // cache and replaces the task with rpc.b(); any other task is returned as
                        // it is.
                        if (!task.isSuccessful()) {
                            Throwable exception = task.getException();
                            if (exception != null && !TextUtils.isEmpty(exception.getMessage())
                                    && exception.getMessage().contains("FID_ALREADY_USED:")) {
                                LogInstrumentation.w("FirebaseMessaging",
                                        "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
                                rpc.c.clearFidCache();
                                task = rpc.b();
                            }
                        }
                        return task;
                    }
                case 3:
                    {
                        // getResult(IOException.class) rethrows an IOException failure directly; a
                        // null bundle is treated as SERVICE_NOT_AVAILABLE.
                        BaseBundle result = (Bundle) task.getResult(IOException.class);
                        if (result == null) {
                            throw new IOException("SERVICE_NOT_AVAILABLE");
                        }
                        // Checks registration_id, then unregistered, then error, and returns the
                        // first of the two id strings found.
                        String string = result.getString("registration_id");
                        if (string == null) {
                            string = result.getString("unregistered");
                            if (string == null) {
                                String error = result.getString("error");
                                // An RST error becomes INSTANCE_ID_RESET, and any other error is
                                // thrown with its own text as the message.
                                if ("RST".equals(error)) {
                                    throw new IOException("INSTANCE_ID_RESET");
                                }
                                if (error != null) {
                                    throw new IOException(error);
                                }
                                // A bundle holding none of the three keys is logged with a stack
                                // trace and then treated as SERVICE_NOT_AVAILABLE.
                                LogInstrumentation.w("FirebaseMessaging", "Unexpected response: " + result,
                                        new Throwable());
                                throw new IOException("SERVICE_NOT_AVAILABLE");
                            }
                        }
                        return string;
                    }
                default:
                    ((CountDownLatch) this.target).countDown();
                    return null;
            }
        } catch (Throwable th) {
            // Every throwable, including a checked IOException, leaves through rethrow without
            // being wrapped.
            throw rethrow(th);
        }
    }

    @Override
    public ConfigurationPublisher.Settings.Builder transform(ConfigurationPublisher.Settings.Builder builder) {
        ServerConfiguration serverConfiguration = (ServerConfiguration) this.target;
        return builder.setTracestateKeyPrefix(serverConfiguration.getTracestateKeyPrefix()).setTraceContextEnabled(serverConfiguration.getTraceContextEnabled()).setRum3gIDsEnabled(serverConfiguration.getRum3gIDsEnabled());
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so no runtime check happens and the original throwable
        // propagates; the RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
