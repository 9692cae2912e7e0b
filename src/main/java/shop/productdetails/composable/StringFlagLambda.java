/*
 * Re-runs one of two single-string composables: mode 0 draws a ratings star row for the no-reviews
 * case, and any other mode draws list-item image content.
 */
package shop.productdetails.composable;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import views.composable.ListItemImageKt;

public final class StringFlagLambda implements Function2 {
    // Selects which composable this shared lambda class calls.
    public final int mode;
    public final String $data;
    /**
     * Not passed as an argument of its own; invoke ORs in the force bit 1 and uses the result as
     * the callee's changed flags.
     */
    public final int $icon;

    public StringFlagLambda(String data, int icon, int mode) {
        this.mode = mode;
        this.$data = data;
        this.$icon = icon;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.mode) {
            case 0:
                OtherInfoRatingsKt.OtherInfoRatingsStarRowNoReviews(this.$data, composer, RecomposeScopeImplKt.updateChangedFlags(this.$icon | 1));
                return Unit.INSTANCE;
            default:
                ListItemImageKt.ListItemImageContent(this.$data, composer, RecomposeScopeImplKt.updateChangedFlags(this.$icon | 1));
                return Unit.INSTANCE;
        }
    }
}
