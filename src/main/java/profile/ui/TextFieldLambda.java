/*
 * Recomposition callback that calls one of three composables with the captured string, Function1
 * and change flags. $caseIndex 0 draws the profile feedback text field, 1 the ratings item
 * content, and any other value the size guide info.
 */
package profile.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import shop.productdetails.composable.OtherInfoRatingsKt;
import shop.productdetails.composable.SizeGuideInfoKt;

public final class TextFieldLambda implements Function2 {
    public final int $caseIndex;
    public final String text;
    public final Function1 onValueChange;
    public final int param;

    public TextFieldLambda(String str, Function1 function1, int i, int i2) {
        this.$caseIndex = i2;
        this.text = str;
        this.onValueChange = function1;
        this.param = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$caseIndex;
        Function1 function1 = this.onValueChange;
        // The local is named sku, but it is just the captured text, and it is the first argument
        // in every branch.
        String sku = this.text;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // Every branch sets the lowest bit of param before updateChangedFlags, so a param
                // of 8 is passed in as 9.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.param | 1);
                ProfileFeedbackUIKt.ProfileFeedbackTextField(sku, function1, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.param | 1);
                OtherInfoRatingsKt.OtherInfoRatingsItemContent(sku, function1, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.param | 1);
                SizeGuideInfoKt.SizeGuideInfo(sku, function1, composer, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
