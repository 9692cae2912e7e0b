/*
 * Two drawer callbacks share one class, and the mode decides which one runs. Mode 0 takes a list
 * of sections and tracking data, pushes the sections onto the drawer view model as a new sub
 * level, and records the mega menu click. The other mode is composable: it collects the drawer UI
 * state and the membership state as States and renders them through UiLambda inside BaseTheme.
 */
package app.telnora;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.search.UiLambda;

import com.norralix.android.base.TelnoRa;
import com.norralix.android.base.model.DrawerTealiumData;
import com.norralix.android.tracking.trackers.TealiumTracker;

import membership.MembershipManager;

import app.theme.ThemeKt;

import androidx.lifecycle.compose.FlowExtKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// Mode 0 opens a drawer sub level, any other mode composes the drawer.
public final class DrawerLambda implements Function2 {
    public final TelnoRa activity;
    public final int mode;

    public DrawerLambda(TelnoRa activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int mode = this.mode;
        TelnoRa activity = this.activity;
        switch (mode) {
            case 0:
                List list = (List) p1;
                DrawerTealiumData drawerTealiumData = (DrawerTealiumData) p2;
                TelnoRa.Companion companion2 = TelnoRa.Companion;
                // Both arguments are checked for null before anything changes, so a null argument
                // throws without adding a level or sending a tracking event.
                Intrinsics.checkNotNullParameter(list, "sections");
                Intrinsics.checkNotNullParameter(drawerTealiumData, "tealiumData");
                // The sub level is added first and tracked second, so a failure in tracking does
                // not stop the level from being added.
                activity.getDrawerViewModel().addDrawerSubLevel(list);
                TealiumTracker.Companion.trackTealiumMegaMenuClicked(activity, drawerTealiumData.getTealiumTag(), drawerTealiumData.getTitleSettingsKey());
                return Unit.INSTANCE;
            default:
                Composer composer = (Composer) p1;
                int flags = ((Integer) p2).intValue();
                TelnoRa.Companion companion3 = TelnoRa.Companion;
                // Skips the body when the composer allows it. For example, flags of 2 give (2 & 3)
                // == 2, so the first argument is false and the composer may skip the body through
                // skipToGroupEnd.
                if (!composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // Paired with the traceEventEnd below, and both run only while tracing is
                        // active.
                        ComposerKt.traceEventStart(1623389901, flags, -1, "com.norralix.android.base.TelnoRa.setupDrawer.<anonymous>.<anonymous> (TelnoRa.kt:433)");
                    }
                    // This State follows the drawer view model's UI state flow, and its collection
                    // respects the lifecycle.
                    State drawerState = FlowExtKt.collectAsStateWithLifecycle(activity.getDrawerViewModel().getDrawerUIState(), null, null, null, composer, 0, 7);
                    // The membership state flow comes from a companion object rather than the
                    // activity, so it is collected the same way for any activity.
                    State membershipState = FlowExtKt.collectAsStateWithLifecycle(MembershipManager.Companion.getMembershipStateFlow(), null, null, null, composer, 0, 7);
                    // UiLambda receives both States instead of their current values, so it can
                    // read the latest values when it composes.
                    ThemeKt.BaseTheme((Function2) ComposableLambdaKt.rememberComposableLambda(-1202585446, true, new UiLambda(activity, drawerState, membershipState), composer, 54), composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
