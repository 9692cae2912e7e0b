/*
 * Fills the settings bottom sheet with Compose content. After the composer check, it reads the
 * bottom sheet type from the ui state and compares it with the BottomSheet singletons, drawing the
 * matching sheet inside its own replace group. The fields hold what the sheets need, and onDismiss
 * goes to each sheet. The postcode branch also builds three remembered callbacks around
 * onPostcodeChange, the activity and onDismiss before calling PostcodeLookupBottomSheet. A type
 * matching none of the singletons draws nothing.
 */
package settings.ui;

import addressform.FormViewModel;

import androidx.compose.foundation.layout.z_2;
import androidx.compose.foundation.w0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.cookies.CookiesViewModel;
import app.functional.ConstantSupplier;
import app.rewards.ActionThenCallback;
import app.rewards.CallbackDispatcher;

import com.norralix.android.account.password.UpdatePasswordFormViewModel;
import com.norralix.android.settings.BottomSheet;
import com.norralix.android.settings.SettingsActivity;
import com.norralix.android.settings.addressbook.model.AddressLookupResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import settings.compose.SettingsComposeKt;

import views.bottomSheets.composable.PostcodeLookupBottomSheetKt;

/**
 * Content for the settings bottom sheet, chosen by the state's bottom sheet type.
 */
public final class SettingsBottomSheetContent implements Function3 {
    /**
     * All seven fields are set once at construction, so a changed state or callback requires a new
     * instance.
     */
    public final SettingsUiState state;
    public final SettingsActivity activity;
    public final Function0 onDismiss;
    public final UpdatePasswordFormViewModel.FormUiState passwordState;
    public final FormViewModel.FormsViewModelState formState;
    public final AddressLookupResponse addressLookupResponse;
    public final Function1 onPostcodeChange;

    public SettingsBottomSheetContent(SettingsUiState state, SettingsActivity activity, Function0 onDismiss,
            UpdatePasswordFormViewModel.FormUiState passwordState, FormViewModel.FormsViewModelState formState,
            AddressLookupResponse addressLookupResponse, Function1 onPostcodeChange) {
        this.state = state;
        this.activity = activity;
        this.onDismiss = onDismiss;
        this.passwordState = passwordState;
        this.formState = formState;
        this.addressLookupResponse = addressLookupResponse;
        this.onPostcodeChange = onPostcodeChange;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3) {
        z_2 scope = (z_2) o1;
        Composer composer = (Composer) o2;
        int changed = (Integer) o3;
        Intrinsics.checkNotNullParameter(scope, "<this>");
        // The mask 0x11 keeps bits 0 and 4: changed = 16 masks to 16, so the test fails and the
        // composer may skip, while changed = 17 masks to 17 and the body runs.
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(420371248, changed, -1,
                        "com.norralix.android.settings.SettingsActivity.settingsBottomSheet.<anonymous> (SettingsActivity.kt:247)");
            }
            SettingsUiState state = this.state;
            Object bottomSheetType = state.getBottomSheetType();
            Composer.Companion companion = Composer.Companion;
            // A null type is replaced by a ConstantSupplier remembered once, so the comparisons
            // below never receive null.
            if (bottomSheetType == null) {
                composer.startReplaceGroup(-844743248);
                Object rememberedValue = composer.rememberedValue();
                if (rememberedValue == companion.getEmpty()) {
                    rememberedValue = new ConstantSupplier(18);
                    composer.updateRememberedValue(rememberedValue);
                }
                bottomSheetType = (Function0) rememberedValue;
            } else {
                // Both paths open a group that is closed right after, so the slot layout matches
                // whether the type is null or not.
                composer.startReplaceGroup(249844045);
            }
            composer.endReplaceGroup();
            // Intrinsics.areEqual calls equals, so matching depends on the singletons' equality;
            // the chain is tested top to bottom, and the first match wins.
            boolean isAccountDeletion = Intrinsics.areEqual(bottomSheetType,
                    BottomSheet.AccountDeletionBottomSheet.INSTANCE);
            SettingsActivity activity = this.activity;
            Function0 onDismiss = this.onDismiss;
            if (isAccountDeletion) {
                composer.startReplaceGroup(249847303);
                // Only the account deletion status and onDismiss are passed here, and the sheet is
                // drawn by a method on the activity.
                activity.AccountDeletionBottomSheet(state.getAccountDeletionCtaStatus(), onDismiss, composer, 0);
                composer.endReplaceGroup();
            } else if (Intrinsics.areEqual(bottomSheetType, BottomSheet.ChangePasswordBottomSheet.INSTANCE)) {
                composer.startReplaceGroup(249853330);
                com.norralix.android.settings.ChangePasswordBottomSheet(passwordState, formState, onDismiss, composer, 0);
                composer.endReplaceGroup();
            } else if (Intrinsics.areEqual(bottomSheetType, BottomSheet.CookiesBottomSheet.INSTANCE)) {
                composer.startReplaceGroup(-844201802);
                ((CookiesViewModel) activity.cookiesViewModel.getValue()).init();
                com.norralix.android.settings.CookiesBottomSheet(onDismiss, composer, 0);
                composer.endReplaceGroup();
            } else if (Intrinsics.areEqual(bottomSheetType, BottomSheet.PaymentCardsBottomSheet.INSTANCE)) {
                composer.startReplaceGroup(249868442);
                // The working card set and the payment card status both come from the same ui
                // state snapshot.
                settings.ui.PaymentCardBottomSheet(state.getWorkingCardSet(), state.getPaymentCardCtaStatus(), onDismiss,
                        composer, 0);
                composer.endReplaceGroup();
            } else if (Intrinsics.areEqual(bottomSheetType, BottomSheet.EditDetailsBottomSheet.INSTANCE)) {
                composer.startReplaceGroup(249876796);
                com.norralix.android.settings.EditDetailsBottomSheet(state, onDismiss, composer, 0);
                composer.endReplaceGroup();
            } else if (Intrinsics.areEqual(bottomSheetType, BottomSheet.SelectPostcodeBottomSheet.INSTANCE)) {
                composer.startReplaceGroup(249882008);
                // The save label is looked up through rememberSettingString under its key, while
                // the add CTA key goes to the sheet as a raw string.
                String rememberSettingString = SettingsComposeKt.rememberSettingString("AddressBookPostcodeSaveCTA",
                        null, null, null, composer, 6, 14);
                Function1 onPostcodeChange = this.onPostcodeChange;
                // Each of the three callbacks has its own remembered slot, created in this fixed
                // order, with different keys: onPostcodeChange alone, then together with the
                // activity, then together with onDismiss.
                boolean zChanged = composer.changed(onPostcodeChange);
                Object rememberedValue = composer.rememberedValue();
                if (zChanged || rememberedValue == companion.getEmpty()) {
                    rememberedValue = new CallbackDispatcher(onPostcodeChange, 3);
                    composer.updateRememberedValue(rememberedValue);
                }
                Function1 changeCallback = (Function1) rememberedValue;
                // The bitwise | runs both comparisons on every pass, so the composer records both
                // values even when the first already reports a change.
                boolean zChanged2 = composer.changed(onPostcodeChange) | composer.changedInstance(activity);
                Object rememberedValue2 = composer.rememberedValue();
                if (zChanged2 || rememberedValue2 == companion.getEmpty()) {
                    rememberedValue2 = new w0_2(16, onPostcodeChange, activity);
                    composer.updateRememberedValue(rememberedValue2);
                }
                Function1 activityCallback = (Function1) rememberedValue2;
                boolean zChanged3 = composer.changed(onPostcodeChange) | composer.changed(onDismiss);
                Object rememberedValue3 = composer.rememberedValue();
                if (zChanged3 || rememberedValue3 == companion.getEmpty()) {
                    // The action is rebuilt when either onDismiss or onPostcodeChange changes, so
                    // it always wraps the current pair.
                    rememberedValue3 = new ActionThenCallback(1, onDismiss, onPostcodeChange);
                    composer.updateRememberedValue(rememberedValue3);
                }
                Function0 dismissAction = (Function0) rememberedValue3;
                PostcodeLookupBottomSheetKt.PostcodeLookupBottomSheet(addressLookupResponse, rememberSettingString,
                        "SETTINGS_ADDRESS_ADD_CTA", changeCallback, activityCallback, dismissAction, composer, 384);
                composer.endReplaceGroup();
            } else {
                // Any other type draws an empty group, which leaves the sheet blank.
                composer.startReplaceGroup(-842867438);
                composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps the sheet content drawn on the previous run.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
