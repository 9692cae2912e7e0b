/*
 * Restarts one of three composables for a recomposed scope: the basket item wishlist button, a
 * read-only login text field, or the personalisation gifting sheet content. product and onAction
 * hold that target's two arguments as Object and are cast back in the branch, so the variant and
 * the argument types must match.
 */
package basket.composable;

import account.login.composable.LoginScreenKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.norralix.android.basket.model.BasketProduct;
import com.norralix.android.views.model.personalisation.AppliedPersonalisation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import views.composable.PersoGiftingBottomSheetContentKt;
import views.composable.PersonalisationHandler;

public final class WishlistButtonRenderer implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    /**
     * $changed and $changed1 swap roles by branch: variants 0 and 1 set bit 0 on $changed1 and
     * pass $changed as is, while the default branch sets bit 0 on $changed and passes $changed1 as
     * the first argument.
     */
    public final int $changed;
    public final int $changed1;
    public final Object product;
    public final Object onAction;

    /**
     * Fixes variant 2, the gifting sheet branch, where $changed1 reaches
     * PersoGiftingBottomSheetContent as its first argument.
     */
    public WishlistButtonRenderer(int changed1, AppliedPersonalisation appliedPersonalisation, PersonalisationHandler handler, int changed) {
        this.variant = 2;
        this.$changed1 = changed1;
        this.product = appliedPersonalisation;
        this.onAction = handler;
        this.$changed = changed;
    }

    /**
     * Values other than 0 and 1 reach the gifting branch, which casts to AppliedPersonalisation
     * and PersonalisationHandler.
     */
    public WishlistButtonRenderer(Object product, Object onAction, int changed1, int changed, int variant) {
        this.variant = variant;
        this.product = product;
        this.onAction = onAction;
        this.$changed1 = changed1;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                BasketItemWishlistButtonKt.BasketItemWishlistButton((BasketProduct) this.product, (Function0) this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed1 | 1), this.$changed);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                LoginScreenKt.LoginUneditableTextField((String) this.product, (String) this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed1 | 1), this.$changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                PersoGiftingBottomSheetContentKt.PersoGiftingBottomSheetContent(this.$changed1, (AppliedPersonalisation) this.product, (PersonalisationHandler) this.onAction, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
