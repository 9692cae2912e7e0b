/*
 * Holds the body of one of three composable slot lambdas that take a Function1, a Function0, a
 * Composer and change flags. The id picks which body runs, and captured supplies its one outside
 * value. Each body rejects null for the two functions but never uses them, and asks the composer
 * whether it may skip. It wraps its work in optional trace events, or else skips to the end of its
 * group. The bodies draw an out-of-stock call-to-action button, a rewards key history header, or a
 * cookie-management header with a remembered callback.
 */
package app.ui.lambdas;

import androidx.compose.foundation.layout.PaddingKt;

import com.norralix.android.basket.BasketActivity;
import com.norralix.android.rewards.RewardsActivity;
import com.norralix.android.settings.SettingsActivity;

import config.SettingsStrings;

import cookiemanagement.composable.CookieManagementUiKt;

import kotlin.Unit;

import membership.MembershipManager;

import rewards.composable.RewardsKeyHistoryBottomSheetContentKt;

import settings.ui.SettingsCallbacks;

import views.composable.CtaPrimaryButtonKt;

public final class ComposableLambda4 implements kotlin.jvm.functions.Function4 {
    public final int id;
    public final Object captured;

    /**
     * The type of captured must match id: a Function0 for 0, a MembershipState for 1 and a
     * SettingsActivity for any other id; otherwise the cast in invoke throws ClassCastException.
     */
    public ComposableLambda4(Object captured, int id) {
        this.id = id;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.id) {
            case 0:
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) this.captured;
                kotlin.jvm.functions.Function1 function12 = (kotlin.jvm.functions.Function1) obj;
                kotlin.jvm.functions.Function0 function02 = (kotlin.jvm.functions.Function0) obj2;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj3;
                int intValue = ((Integer) obj4).intValue();
                BasketActivity.Companion companion = BasketActivity.Companion;
                // Kotlin's null checks throw if either function is null, even though the body
                // ignores both.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function12, "$unused$var$");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function02, "$unused$var$");
                // Masking with 129 keeps bits 0 and 7 of the flags. The test is false only when
                // bit 7 is set and bit 0 is clear, as with 128, while 129 or 0 give true. A false
                // result lets the composer skip the body when nothing else forces it to run.
                if (composer.shouldExecute((intValue & 129) != 128, intValue & 1)) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        // Trace events are recorded only while a trace is in progress, and the
                        // start and end calls must pair up around the body.
                        androidx.compose.runtime.ComposerKt.traceEventStart(-663320473, intValue, -1, "com.norralix.android.basket.BasketActivity.BasketOutOfStockBottomSheet.<anonymous> (BasketActivity.kt:394)");
                    }
                    // The label comes from the settings strings under a fixed key, and the padding
                    // is 16 dp at start, top and end and 24 dp at the bottom. The captured
                    // Function0 is passed on to the button.
                    CtaPrimaryButtonKt.CtaPrimaryButton_5VGMBlM(SettingsStrings.rememberSettingString("BasketOutOfStockBottomSheetPrimaryCta", null, null, null, composer, 6, 14), null, null, null, false, false, PaddingKt.PaddingValues_a9UjIt4(androidx.compose.ui.unit.Dp.constructor_impl(16), androidx.compose.ui.unit.Dp.constructor_impl(16), androidx.compose.ui.unit.Dp.constructor_impl(16), androidx.compose.ui.unit.Dp.constructor_impl(24)), null, "BAG_OUT_OF_STOCK_CTA", null, function0, composer, 100663296, 0, 702);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    // A skipped body must still move the composer past this group, so that the
                    // slots after it stay aligned.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                MembershipManager.MembershipState membershipState = (MembershipManager.MembershipState) this.captured;
                kotlin.jvm.functions.Function1 function13 = (kotlin.jvm.functions.Function1) obj;
                kotlin.jvm.functions.Function0 function03 = (kotlin.jvm.functions.Function0) obj2;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj3;
                int intValue2 = ((Integer) obj4).intValue();
                RewardsActivity.Companion companion3 = RewardsActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function13, "$unused$var$");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function03, "$unused$var$");
                if (composer2.shouldExecute((intValue2 & 129) != 128, intValue2 & 1)) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1954413489, intValue2, -1, "com.norralix.android.rewards.RewardsActivity.RewardsKeyHistoryBottomSheet.<anonymous> (RewardsActivity.kt:467)");
                    }
                    // Only the captured membership state feeds the header, which is called with
                    // zero flags.
                    RewardsKeyHistoryBottomSheetContentKt.RewardsKeyHistoryBottomSheetHeader(membershipState, composer2, 0);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Any id other than 0 and 1 reaches this body, which needs the captured activity
                // to build the header callback.
                SettingsActivity activity = (SettingsActivity) this.captured;
                kotlin.jvm.functions.Function1 function15 = (kotlin.jvm.functions.Function1) obj;
                kotlin.jvm.functions.Function0 function04 = (kotlin.jvm.functions.Function0) obj2;
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj3;
                int intValue3 = ((Integer) obj4).intValue();
                int i = SettingsActivity.CLASS_INIT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function15, "$unused$var$");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function04, "$unused$var$");
                if (composer3.shouldExecute((intValue3 & 129) != 128, intValue3 & 1)) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(802928322, intValue3, -1, "com.norralix.android.settings.SettingsActivity.CookiesBottomSheet.<anonymous> (SettingsActivity.kt:369)");
                    }
                    // remembered callback, recreated when the activity instance changes
                    boolean changedInstance = composer3.changedInstance(activity);
                    Object remembered = composer3.rememberedValue();
                    // The Empty sentinel means nothing is stored yet, as on the first composition.
                    // Otherwise the stored SettingsCallbacks is reused, so the header gets the
                    // same function object across recompositions.
                    if (changedInstance || remembered == androidx.compose.runtime.Composer.a_2.a.getEmpty()) {
                        remembered = new SettingsCallbacks(activity, 2);
                        composer3.updateRememberedValue(remembered);
                    }
                    CookieManagementUiKt.CookieManagementHeader((kotlin.jvm.functions.Function1) remembered, composer3, 0);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
