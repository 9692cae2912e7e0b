/*
 * Re-runs one of two composables with captured text, icon and changed-flag values when Compose
 * calls it with a composer. The mode field, set at construction, picks the target, and each call
 * returns Unit.
 */
package shop.productdetails.composable;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import views.composable.PrimaryCtaSnackbar;

public final class DisplayFlagLambda implements Function2 {
    // Selects which composable this shared lambda class calls.
    public final int mode;
    public final String $nameRes;
    public final String $subtitle;
    public final int $iconRes;
    public final int $$changed;

    public DisplayFlagLambda(String nameRes, String subtitle, int iconRes, int changed, int mode) {
        this.mode = mode;
        this.$nameRes = nameRes;
        this.$subtitle = subtitle;
        this.$iconRes = iconRes;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.mode) {
            case 0:
                // Mode 0 sets the force bit 1 on $iconRes through updateChangedFlags and passes
                // $$changed through as is as the last argument.
                DisplayFlagKt.DisplayFlag(this.$nameRes, this.$subtitle, composer, RecomposeScopeImplKt.updateChangedFlags(this.$iconRes | 1), this.$$changed);
                return Unit.INSTANCE;
            default:
                // Any other mode passes $iconRes as is and sets the force bit on $$changed, so the
                // call recomposes instead of skipping.
                PrimaryCtaSnackbar.variantDetails(this.$nameRes, this.$subtitle, composer, this.$iconRes, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
