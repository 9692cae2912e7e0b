/*
 * Composable body for the rewards screen. Unless Compose can skip it, it draws a Surface with a
 * test tag and the background_white colour resource. The Surface is filled with a remembered
 * RewardsSettingsLambda built from the captured navigation, sheet, scope, activity, state and
 * action values. Those values pass through unchanged, so this class only supplies the surface and
 * hands its content down.
 */
package app.rewards;

import com.norralix.android.rewards.RewardsActivity;

import androidx.compose.ui.platform.TestTagKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.Modifier;

import androidx.compose.material.SurfaceKt;
import androidx.compose.material.ModalBottomSheetState;

import kotlinx.coroutines.CoroutineScope;

import qt.p0_2;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class RewardsScreenContent implements Function2 {
    public final kotlin.jvm.functions.Function3 navigation;
    public final ModalBottomSheetState listState;
    public final CoroutineScope scope;
    public final RewardsActivity activity;
    public final State membershipState;
    public final State wishlistState;
    public final State formsState;
    public final State addressState;
    public final p0_2 actions;

    /**
     * navigation arrives as a ComposableLambda but is stored and passed on as a Function3.
     */
    public RewardsScreenContent(androidx.compose.runtime.internal.ComposableLambda navigation, ModalBottomSheetState listState, CoroutineScope scope, RewardsActivity activity, State membershipState, State wishlistState, State formsState, State addressState, p0_2 actions) {
        this.navigation = navigation;
        this.listState = listState;
        this.scope = scope;
        this.activity = activity;
        this.membershipState = membershipState;
        this.wishlistState = wishlistState;
        this.formsState = formsState;
        this.addressState = addressState;
        this.actions = actions;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object $composer, Object obj) {
        Composer $composer2 = (Composer) $composer;
        int $changed = ((Integer) obj).intValue();
        RewardsActivity.Companion companion = RewardsActivity.Companion;
        // With $changed 2, the low bits say nothing changed and bit 0 is clear, so shouldExecute
        // can return false and skipToGroupEnd reuses the earlier output. With $changed 0, the
        // first test is true and the body runs.
        if ($composer2.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2100450122, $changed, -1, "com.norralix.android.rewards.RewardsActivity.RewardsComposable.<anonymous> (RewardsActivity.kt:232)");
            }
            cd.b_2 tag = cd.b_2.of("RewardsComposable$lambda$7");
            SurfaceKt.Surface_F_jzlyU(TestTagKt.testTagSurfaceModifier(Modifier.Companion.then(tag)), null,
                    a3.a_2.colorResource(com.norralix.android.R.color.background_white, $composer2, 0), 0L, null, 0.0F,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(702128774, true, new RewardsSettingsLambda(this.navigation, this.listState, this.scope, this.activity, this.membershipState, this.wishlistState, this.formsState, this.addressState, this.actions), $composer2, 54), $composer2, 1572864, 58);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
