/*
 * Recomposition callback that redraws one of three composables, each taking a boolean, a function
 * and change flags. $caseIndex 0 draws the profile feedback contact checkbox, 1 the rewards
 * snackbar, and any other value BundleCta.
 */
package profile.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import rewards.composable.RewardsUiKt;

import shop.productdetails.composable.BundleCtaKt;

public final class ProfileCheckboxLambda implements Function2 {
    public final int $caseIndex;
    /**
     * Typed only as kotlin.Function. Cases 0 and 1 cast it to Function1 and the default casts it
     * to Function0, so the function passed in must match the branch or invoke fails with
     * ClassCastException.
     */
    public final Function content;
    public final boolean isError;
    public final int param;

    public ProfileCheckboxLambda(boolean z, Function function, int i, int i2) {
        this.$caseIndex = i2;
        this.isError = z;
        this.content = function;
        this.param = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$caseIndex;
        Object obj3 = this.content;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                Function1 function1 = (Function1) obj3;
                // param gets its lowest bit set before updateChangedFlags, so a stored 2 becomes
                // 3. All three branches do the same.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.param | 1);
                ProfileFeedbackUIKt.ProfileFeedbackContactCheckbox(this.isError, function1, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Function1 function12 = (Function1) obj3;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.param | 1);
                RewardsUiKt.renderSnackBar(this.isError, function12, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            default:
                Function0 function0 = (Function0) obj3;
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.param | 1);
                BundleCtaKt.BundleCta(this.isError, function0, composer, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes its arguments in a different order and fixes $caseIndex at 1, so instances built this
     * way always render the rewards snackbar.
     */
    public ProfileCheckboxLambda(int i, boolean z, Function1 function1) {
        this.$caseIndex = 1;
        this.content = function1;
        this.isError = z;
        this.param = i;
    }
}
