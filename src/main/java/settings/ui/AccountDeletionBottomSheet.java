/*
 * Draws the action button of the account deletion sheet as a Compose lambda taking four arguments.
 * It null-checks the first two arguments and lets the composer skip when nothing changed.
 * Otherwise it renders AddressFormCTA with the stored submission status, four label keys and a
 * click handler remembered per activity instance.
 */
package settings.ui;

import androidx.compose.foundation.z1_2;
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

/**
 * Both fields are fixed at construction, so a new status or activity needs a new instance of this
 * class.
 */
public final class AccountDeletionBottomSheet implements Function4 {
    public final SubmissionStatus ctaStatus;
    public final SettingsActivity activity;

    public AccountDeletionBottomSheet(SubmissionStatus ctaStatus, SettingsActivity activity) {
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
        // The first argument is false only when the bits under 0x81 equal exactly 128: changed =
        // 128 gives 128 & 0x81 = 128, so the composer may skip to the group end, while changed =
        // 129 gives 129 and forces the body to run.
        if (composer.shouldExecute((changed & 0x81) != 128, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(438129542, changed, -1,
                        "com.norralix.android.settings.SettingsActivity.AccountDeletionBottomSheet.<anonymous> (SettingsActivity.kt:318)");
            }
            SettingsActivity activity = this.activity;
            boolean zChangedInstance = composer.changedInstance(activity);
            Object rememberedValue = composer.rememberedValue();
            // The z1_2 is rebuilt only on first composition or when a different activity instance
            // arrives, so AddressFormCTA keeps the same onClick across recompositions.
            if (zChangedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new z1_2(activity, 22);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 onClick = (Function0) rememberedValue;
            AddressFormCTAKt.AddressFormCTA(ctaStatus, "SettingsAccountDeletionApplyButtonLabel",
                    "SettingsAccountDeletionSendingButtonLabel", "SettingsAccountDeletionSuccessButtonLabel",
                    "SettingsAccountDeletionErrorButtonLabel", null, onClick, composer, 28080, 32);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
