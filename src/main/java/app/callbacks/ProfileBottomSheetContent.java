/*
 * Supplies the body of the profile bottom sheet as a composable that takes a layout scope, a
 * Composer and changed flags. It remembers an inner content lambda built from the membership
 * state, wallet state and dismiss callback, plus an ActionLambda bound to the profile activity.
 * Both are passed with the close callback to BottomSheetContent, whose close button carries the
 * test tag BOTTOM_SHEET_CLOSE_BUTTON.
 */
package app.callbacks;

import com.norralix.android.profile.ProfileActivity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import app.callbacks.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import membership.MembershipManager;

import views.bottomSheets.composable.BottomSheetContentKt;

import app.telnora.WalletUiState;

public final class ProfileBottomSheetContent implements Function3 {
    public final ProfileActivity activity;
    public final Function0 onClose;
    public final MembershipManager.MembershipState profileState;
    public final WalletUiState viewModel;
    public final Function0 onDismiss;

    public ProfileBottomSheetContent(ProfileActivity profileActivity, Function0 onClose, MembershipManager.MembershipState membershipState, WalletUiState walletUiState, Function0 onDismiss) {
        this.activity = profileActivity;
        this.onClose = onClose;
        this.profileState = membershipState;
        this.viewModel = walletUiState;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        androidx.compose.foundation.layout.z_2 scope = (androidx.compose.foundation.layout.z_2) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        int stable = ProfileActivity.$stable;
        // A null scope throws NullPointerException here, before anything is composed.
        Intrinsics.checkNotNullParameter(scope, "<this>");
        // Mask 17 covers the lowest bit and bit 4. The composer may skip only when these read 16,
        // as with changed = 16 or 18; changed = 17 runs the body.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1217195378, changed, -1, "com.norralix.android.profile.ProfileActivity.profileBottomSheet.<anonymous> (ProfileActivity.kt:178)");
            }
            // Remembered under a fixed key, so recomposition reuses this lambda and updates its
            // captured values instead of creating new content.
            ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(1904426854, true, new ProfileBottomSheetContentProfileBottomSheetContentLambda(this.profileState, this.viewModel, this.onDismiss, 0), composer, 54);
            ProfileActivity profileActivity = this.activity;
            boolean activityChanged = composer.changedInstance(profileActivity);
            Object action = composer.rememberedValue();
            // The action is rebuilt only on first composition or when a different activity
            // instance arrives, so the handler keeps its identity across recompositions.
            if (activityChanged || action == Composer.Companion.$$INSTANCE.getEmpty()) {
                action = new ActionLambda(profileActivity, 0);
                composer.updateRememberedValue(action);
            }
            // Most arguments are null or false; only the content, the close-button test tag, the
            // action and onClose are supplied.
            BottomSheetContentKt.BottomSheetContent_JSALZ04(null, null, null, null, null, null, false, null, (Function3) content, false, null, null, null, false, false, false, "BOTTOM_SHEET_CLOSE_BUTTON", null, (Function1) action, this.onClose, composer, 100663296, 1572864, 196351);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
