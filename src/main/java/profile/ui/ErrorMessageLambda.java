/*
 * Recomposition callback that takes a Composer and an Integer and redraws one of two composables
 * with the captured boolean: $caseIndex 0 draws the profile feedback error and every other value
 * draws NotifyMeLabel.
 */
package profile.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import shop.productdetails.composable.BottomSheetItemKt;

public final class ErrorMessageLambda implements Function2 {
    public final int $caseIndex;
    public final boolean isError;
    public final int param;

    public ErrorMessageLambda(boolean z, int i, int i2) {
        this.$caseIndex = i2;
        this.isError = z;
        this.param = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$caseIndex;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // param is OR-ed with 1 before RecomposeScopeImplKt.updateChangedFlags, so a
                // stored param of 4 is passed in as 5. The default branch does the same step.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.param | 1);
                ProfileFeedbackUIKt.ProfileFeedbackError(this.isError, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.param | 1);
                BottomSheetItemKt.NotifyMeLabel(this.isError, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
