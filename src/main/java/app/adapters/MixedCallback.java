/*
 * Routes callbacks from many unrelated interfaces through one object. Most methods ignore kind and
 * only cast target: they add cues to a sequence builder, evaluate a color transfer curve, log
 * analytics events, record a push opt-in, refresh a text field icon, or register a rollouts
 * subscriber. Kind matters only in execute, which either cleans up an event repository or
 * schedules work for each active delivery context, and in the Object form of invoke, which picks
 * the player listener event. then finishes a remote config activation and reports whether it
 * succeeded.
 */
package app.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.search.SearchView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.norralix.android.profile.communicationpreferences.CommunicationPreferenceEvent;
import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesActivity;

import kotlin.jvm.internal.Intrinsics;

import abt.ExperimentException;
import abt.ExperimentRegistry;
import alignment.AxisAlignment;
import app.callback.ConfigurationPublisher;
import captions.CueBatch;
import cloudmessage.CloudMessage;
import collect.ImmutableSequence;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import colorspace.TransferCurves;
import androidx.compose.ui.graphics.colorspace.TransferParameters;
import app.core.AppPreferences;
import crashlytics.AnalyticsProxy;
import crashreport.CrashLog;
import crashreport.RolloutsSubscriber;
import app.defaults.UserSession;
import events.EventLogger;
import inject.DeferredValue;
import inject.ValueProvider;
import androidx.compose.ui.unit.LayoutDirection;
import media.MediaDetails;
import media.PlayerApi;
import persistence.EventRepository;
import playback.PlaybackSession;
import player.PlaybackState;
import remoteconfig.RemoteConfigActivator;
import rollouts.RolloutsStateRegistry;
import prefix.stream.PrefixedSampleStreamHolder;
import subtitles.SubtitleSink;
import synchronization.SyncGuard;
import text.Cues;
import textfield.IconDelegate;
import textfield.IconHelper;
import transport.DeliveryContext;
import util.ListenerGroup;
import util.OutputConsumer;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shared callback for many interfaces; {@code kind} picks the behaviour where one method
 * serves several call sites, and {@code target} is the object the callback acts on.
 */
public final class MixedCallback implements SyncGuard.Section, androidx.compose.foundation.layout.c_2.k_2,

        SubtitleSink, OutputConsumer, ActivityResultCallback, DoubleFunction, PlaybackSession.Callback,

        OnSuccessListener, EventLogger, DeferredValue.Handler, CheckableImageButton.b_2, ListenerGroup.Event,

        ConfigurationPublisher.Transformer, PrefixedSampleStreamHolder.Listener, OnApplyWindowInsetsListener, Continuation {

    /**
     * Read only by execute and by the Object form of invoke; all other methods ignore it.
     */
    public final int kind;
    /**
     * Its runtime type must match the method that is called, or the cast throws
     * ClassCastException.
     */
    public final Object target;

    public MixedCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        ((ImmutableSequence.Builder) this.target).add((Cues) obj);
    }

    @Override
    public int align(int i, LayoutDirection layoutDirection) {
        // The layout direction is ignored; the target vertical alignment is asked with 0 and the
        // given value.
        return ((AxisAlignment.Vertical) this.target).align(0, i);
    }

    @Override
    public Object execute() {
        // Kind 0 returns the repository's cleanUp result; any other kind schedules each active
        // context with 1 and returns null.
        switch (this.kind) {
            case 0:
                return ((EventRepository) this.target).cleanUp();
            default:
                PendingWorkScheduler scheduler = (PendingWorkScheduler) this.target;
                for (DeliveryContext context : scheduler.eventStore.loadActiveContexts()) {
                    scheduler.workScheduler.schedule(context, 1);
                }
                return null;
        }
    }

    @Override
    public void handle(ValueProvider provider) {
        // The registry is resolved from the provider only when this handler runs, and the
        // subscriber is then registered under the name firebase.
        RolloutsStateRegistry registry = (RolloutsStateRegistry) provider.get();
        RolloutsSubscriber subscriber = (RolloutsSubscriber) this.target;
        registry.registerRolloutsStateSubscriber("firebase", subscriber);
        CrashLog.getLogger().d("Registering RemoteConfig Rollouts subscriber");
    }

    @Override
    public double invoke(double x) {
        TransferParameters parameters = (TransferParameters) this.target;
        // Evaluates the transfer curve at x with the seven parameters a to f and gamma read from
        // the target.
        return TransferCurves.response(x, parameters.getA(), parameters.getB(), parameters.getC(), parameters.getD(), parameters.getE(), parameters.getF(), parameters.getGamma());
    }

    @Override
    public void logEvent(String str, Bundle bundle) {
        ((AnalyticsProxy) this.target).analyticsLogger.logEvent(str, bundle);
    }

    @Override
    public void onActivityResult(Object obj) {
        CommunicationPreferencesActivity communicationPreferencesActivity = (CommunicationPreferencesActivity) this.target;
        Boolean bool = (Boolean) obj;
        // Only a true result marks the prompt as seen and sends a push opt-in event; false changes
        // nothing.
        if (bool.booleanValue()) {
            AppPreferences.putBoolean("push_permissions_seen", true);
            communicationPreferencesActivity.getViewModel().onEvent(new CommunicationPreferenceEvent.PushOptIn(true));
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Hands the insets to SearchView.a and returns the same insets object.
        SearchView.a((SearchView) this.target, insets);
        return insets;
    }

    @Override
    public void onFocusableChanged(View view, boolean focusable) {
        IconDelegate delegate = (IconDelegate) this.target;
        CheckableImageButton checkableImageButton = delegate.iconButton;
        // The focusable flag is ignored; the button's current content description is reapplied
        // through IconHelper.
        IconHelper.applyContentDescription(checkableImageButton, checkableImageButton.getContentDescription());
    }

    @Override
    public void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        CloudMessage message = (CloudMessage) obj;
        // A null message is ignored. Otherwise the notification is logged and a new kind 8
        // callback on the same instance listens for the proxied notification data; since onSuccess
        // ignores kind, that listener runs this same method on the next result.
        if (message != null) {
            com.google.firebase.messaging.p_2.logNotificationReceived(message.getIntent());
            firebaseMessaging.d.c.getProxiedNotificationData().addOnSuccessListener(firebaseMessaging.h, new MixedCallback(firebaseMessaging, 8));
        }
    }

    @Override
    public Object then(Task task) {
        RemoteConfigActivator activator = (RemoteConfigActivator) this.target;
        boolean successful = task.isSuccessful();
        // A failed task changes nothing, and the method only reports false.
        if (successful) {
            // The fetched configs are cleared before the result is read, even if the result turns
            // out to be null.
            activator.fetchedConfigs.clear();
            com.google.firebase.remoteconfig.internal.b_2 result = (com.google.firebase.remoteconfig.internal.b_2) task.getResult();
            if (result != null) {
                JSONArray abtExperiments = result.getAbtExperiments();
                ExperimentRegistry registry = activator.experimentRegistry;
                // Experiments are replaced only when a registry exists; a parse or update failure
                // is logged and does not stop the rollouts publish.
                if (registry != null) {
                    try {
                        registry.replaceAllExperiments(RemoteConfigActivator.toExperimentList(abtExperiments));
                    } catch (JSONException e) {
                        LogInstrumentation.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                    } catch (ExperimentException e) {
                        LogInstrumentation.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                    }
                }
                activator.rolloutsPublisher.publishActiveRolloutsState(result);
            } else {
                LogInstrumentation.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
        }
        // Returns the task's success as a Boolean.
        return Boolean.valueOf(successful);
    }

    @Override
    public ConfigurationPublisher.Settings.Builder transform(ConfigurationPublisher.Settings.Builder builder) {
        UserSession session = (UserSession) this.target;
        // A null session or the DISABLED session sets all three RUM fields to empty strings.
        if (session == null || Intrinsics.areEqual(session, UserSession.Companion.getDISABLED())) {
            return builder.setRum3gUserId("").setRum3gSessionId("").setRum3gSessionSequence("");
        }
        // The sequence number is written as its decimal string, so 42 becomes "42".
        return builder.setRum3gUserId(session.getUserId()).setRum3gSessionId(session.getSessionId()).setRum3gSessionSequence(String.valueOf(session.getSequenceNumber()));
    }

    @Override
    public void invoke(final Object obj) {
        // Kind 12 sends media metadata, and kind 13 sends the play-when-ready flag and its reason
        // from the target state; every other kind sends the target as a cue batch.
        switch (this.kind) {
            case 12:
                ((PlayerApi.Listener) obj).onMediaMetadataChanged((MediaDetails) this.target);
                return;
            case 13:
                PlaybackState playbackState = (PlaybackState) this.target;
                ((PlayerApi.Listener) obj).onPlayWhenReadyChanged(playbackState.playWhenReady, playbackState.playWhenReadyReason);
                return;
            default:
                ((PlayerApi.Listener) obj).onCues((CueBatch) this.target);
                return;
        }
    }
}
