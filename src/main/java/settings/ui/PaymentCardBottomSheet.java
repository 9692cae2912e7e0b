/*
 * Draws the action button of the payment card sheet as a four-argument Compose lambda. It
 * null-checks the first two arguments and skips when the composer reports no change. Otherwise it
 * renders AddressFormCTA with the stored status, the payment card label keys and a remembered
 * click handler.
 */
package settings.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.telnora.SubmissionStatus;

import com.norralix.android.settings.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import settings.composable.AddressFormCTAKt;

public final class PaymentCardBottomSheet implements Function4 {
    public final SubmissionStatus ctaStatus;
    public final SettingsActivity activity;

    public PaymentCardBottomSheet(SubmissionStatus ctaStatus, SettingsActivity activity) {
        this.ctaStatus = ctaStatus;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3, Object o4) {
        Function1 unusedCallback = (Function1) o1;
        Function0 unusedAction = (Function0) o2;
        Composer composer = (Composer) o3;
        int changed = (Integer) o4;
        Intrinsics.checkNotNullParameter(unusedCallback, "$unused$var$");
        Intrinsics.checkNotNullParameter(unusedAction, "$unused$var$");
        // changed = 128 masks to 128 & 0x81 = 128, which makes the first argument false so the
        // body may be skipped; changed = 129 masks to 129 and runs it.
        if (composer.shouldExecute((changed & 0x81) != 128, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(385585099, changed, -1,
                        "com.norralix.android.settings.SettingsActivity.PaymentCardBottomSheet.<anonymous> (SettingsActivity.kt:292)");
            }
            SettingsActivity activity = this.activity;
            boolean activityChanged = composer.changedInstance(activity);
            Object rememberedValue = composer.rememberedValue();
            // SettingsClickHandler with id 0 serves this sheet, while id 1 serves the
            // change-password sheet; it is rebuilt only on first composition or for a new activity
            // instance.
            if (activityChanged || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new SettingsClickHandler(activity, 0);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 onClick = (Function0) rememberedValue;
            // The status comes from the field set at construction, so each new status needs a new
            // instance of this class.
            AddressFormCTAKt.AddressFormCTA(ctaStatus, "SettingsPaymentCardApplyButtonLabel",
                    "SettingsPaymentCardSendingButtonLabel", "SettingsPaymentCardSuccessButtonLabel",
                    "SettingsPaymentCardErrorButtonLabel", null, onClick, composer, 28080, 32);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
