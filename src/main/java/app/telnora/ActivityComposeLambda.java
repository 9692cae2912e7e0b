/*
 * Activity-level callback whose behaviour depends on the mode given at construction. In the
 * composable mode it collects the messaging UI state from the activity's view model and renders it
 * inside BaseTheme. In the other mode it records a mega menu click with Tealium and then hands the
 * clicked value to the activity's performAction.
 */
package app.telnora;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.norralix.android.base.TelnoRa;
import com.norralix.android.base.model.DrawerTealiumData;
import com.norralix.android.tracking.trackers.TealiumTracker;

import app.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.compose.FlowExtKt;

// Mode 0 composes the app-wide messages, any other mode handles a mega menu click.
public final class ActivityComposeLambda implements Function2 {
    public final int mode;
    public final TelnoRa activity;

    public ActivityComposeLambda(TelnoRa activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int mode = this.mode;
        TelnoRa activity = this.activity;
        switch (mode) {
            case 0:
                Composer composer = (Composer) p1;
                int flags = ((Integer) p2).intValue();
                TelnoRa.Companion companion2 = TelnoRa.Companion;
                // Runs the body unless the composer decides it can be skipped; the first argument
                // is false only when the low two bits of flags equal 2. When the body does not
                // run, skipToGroupEnd keeps the earlier output.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Tracing is started only while a trace is in progress, and the matching
                        // traceEventEnd below checks the same condition.
                        ComposerKt.traceEventStart(-1925121624, flags, -1, "com.norralix.android.base.TelnoRa.setAppWideMessages.<anonymous>.<anonymous> (TelnoRa.kt:480)");
                    }
                    // The flow is collected with lifecycle awareness, so the returned State
                    // reflects the latest messaging UI state and triggers recomposition when it
                    // changes.
                    State messagingState = FlowExtKt.collectAsStateWithLifecycle(activity.getAppWideMessagingViewModel().getMessagingUIState(), null, null, null, composer, 0, 7);
                    ThemeKt.BaseTheme((Function2) ComposableLambdaKt.rememberComposableLambda(200475195, true, new androidx.compose.foundation.layout.r_2(8, activity, messagingState), composer, 54), composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                String str = (String) p1;
                DrawerTealiumData drawerTealiumData = (DrawerTealiumData) p2;
                TelnoRa.Companion companion = TelnoRa.Companion;
                // Throws before any tracking or action if tealiumData is null.
                Intrinsics.checkNotNullParameter(drawerTealiumData, "tealiumData");
                // Normalises an empty string to null. For example, "" and null both become null,
                // while "home" is passed on unchanged.
                String str2 = true ^ (str == null || str.length() == 0) ? str : null;
                // The click is tracked before the action runs, so it is recorded even if
                // performAction fails.
                TealiumTracker.Companion.trackTealiumMegaMenuClicked(activity, drawerTealiumData.getTealiumTag(), drawerTealiumData.getTitleSettingsKey());
                activity.performAction(str2);
                return Unit.INSTANCE;
        }
    }
}
