/*
 * Serves two Compose lambdas from one class, picked by id. With id 0, first and second are the
 * password form state and the activity, and the lambda draws AddressFormCTA with the
 * change-password labels. With any other id, they are the header's two callbacks, and the lambda
 * draws PostcodeSelectionBottomSheetHeader. Both paths null-check the first two arguments, skip
 * when the composer reports no change, and wrap the drawing in trace events only while tracing is
 * active.
 */
package settings.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import forms.composable.PostcodeSelectionBottomSheetContentKt;
import app.telnora.SubmissionStatus;

import com.norralix.android.account.password.UpdatePasswordFormViewModel;
import com.norralix.android.settings.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import settings.composable.AddressFormCTAKt;

/**
 * Action row of the change-password bottom sheet and header of the postcode lookup bottom sheet.
 */
public final class PasswordBottomSheet implements Function4 {
    /**
     * Selects the branch in invoke, so the caller must pair it with first and second of the
     * matching types; they are cast without checks, and a mismatch fails with ClassCastException.
     */
    public final int id;
    public final Object first;
    public final Object second;

    public PasswordBottomSheet(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3, Object o4) {
        // z is never reassigned, so each "? true : z" reduces to the comparison itself.
        boolean z = false;
        switch (id) {
            case 0:
                {
                    UpdatePasswordFormViewModel.FormUiState passwordState =
                            (UpdatePasswordFormViewModel.FormUiState) first;
                    SettingsActivity activity = (SettingsActivity) second;
                    Function1 unusedCallback = (Function1) o1;
                    Function0 unusedAction = (Function0) o2;
                    Composer composer = (Composer) o3;
                    int changed = (Integer) o4;
                    Intrinsics.checkNotNullParameter(unusedCallback, "$unused$var$");
                    Intrinsics.checkNotNullParameter(unusedAction, "$unused$var$");
                    // With changed = 128 the masked value 128 & 0x81 equals 128, so the test is
                    // false and the composer may skip; changed = 1 masks to 1, so the body runs.
                    if (composer.shouldExecute((changed & 0x81) != 128 ? true : z, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(788221269, changed, -1,
                                    "com.norralix.android.settings.SettingsActivity.ChangePasswordBottomSheet.<anonymous> (SettingsActivity.kt:350)");
                        }
                        // The status is read from the form state held in first since construction,
                        // so a newer status needs a new lambda instance.
                        SubmissionStatus ctaStatus = passwordState.getCtaStatus();
                        boolean activityChanged = composer.changedInstance(activity);
                        Object rememberedValue = composer.rememberedValue();
                        // The SettingsClickHandler with id 1 is created once and reused until the
                        // activity instance changes, keeping the button's onClick stable across
                        // recompositions.
                        if (activityChanged || rememberedValue == Composer.Companion.getEmpty()) {
                            rememberedValue = new SettingsClickHandler(activity, 1);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        AddressFormCTAKt.AddressFormCTA(ctaStatus, "SettingsChangePasswordApplyButtonLabel",
                                "SettingsChangePasswordSendingButtonLabel", "SettingsChangePasswordSuccessButtonLabel",
                                "SettingsChangePasswordErrorButtonLabel", null, (Function0) rememberedValue, composer,
                                28080, 32);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        // Reached when the composer allows skipping; the content emitted earlier
                        // for this group is kept as it was.
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Here first and second hold the header's callbacks and are passed straight
                    // through, with no remembered wrapper around them.
                    Function1 headerAction = (Function1) first;
                    Function0 headerDismiss = (Function0) second;
                    Function1 unusedCallback = (Function1) o1;
                    Function0 unusedAction = (Function0) o2;
                    Composer composer = (Composer) o3;
                    int changed = (Integer) o4;
                    Intrinsics.checkNotNullParameter(unusedCallback, "$unused$var$");
                    Intrinsics.checkNotNullParameter(unusedAction, "$unused$var$");
                    if (composer.shouldExecute((changed & 0x81) != 128 ? true : z, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(796647797, changed, -1,
                                    "com.norralix.android.views.bottomSheets.composable.PostcodeLookupBottomSheet.<anonymous> (PostcodeLookupBottomSheet.kt:28)");
                        }
                        PostcodeSelectionBottomSheetContentKt.PostcodeSelectionBottomSheetHeader(headerAction,
                                headerDismiss, null, composer, 0, 4);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
