/*
 * Restarts one of four composables when Compose recomposes a scope, choosing the target by
 * variant: a basket item quantity selector, a quantity item, a lifecycle-bound composable, or a
 * member header's bottom titles. item and onEvent hold that target's two arguments as Object and
 * are cast back in the matching branch, so a variant must be built with arguments whose types fit
 * its branch. The two stored int words are passed back, with bit 0 set on one of them.
 */
package basket.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.LifecycleOwner;
import app.homescreen.HomescreenKt;
import com.norralix.android.basket.model.BasketProduct;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import rewards.composable.RewardsPageMemberHeaderKt;

public final class BasketItemRenderer implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    /**
     * $changed and $changed1 swap roles by branch: variants 0 and 2 set bit 0 on $changed1 and
     * pass $changed as the last argument, while variant 1 and the default set bit 0 on $changed
     * and pass $changed1 unchanged.
     */
    public final int $changed;
    public final int $changed1;
    public final Object item;
    public final Object onEvent;

    /**
     * Fixes variant 1, so the product and the no-argument callback feed QuantityItem. The int
     * arguments come in the opposite order to the general constructor.
     */
    public BasketItemRenderer(int changed1, BasketProduct basketProduct, Function0 onEvent, int changed) {
        this.variant = 1;
        this.$changed1 = changed1;
        this.item = basketProduct;
        this.onEvent = onEvent;
        this.$changed = changed;
    }

    /**
     * The caller picks variant here. Any value other than 0, 1 or 2 reaches the header branch,
     * which casts both objects to String.
     */
    public BasketItemRenderer(Object item, Object onEvent, int changed1, int changed, int variant) {
        this.variant = variant;
        this.item = item;
        this.onEvent = onEvent;
        this.$changed1 = changed1;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                BasketItemQuantitySelectorKt.BasketItemQuantitySelector((BasketProduct) this.item, (Function1) this.onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed1 | 1), this.$changed);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                BasketQuantitySelectorKt.QuantityItem((BasketProduct) this.item, (Function0) this.onEvent, composer, this.$changed1, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                HomescreenKt.ComposableLifecycle((LifecycleOwner) this.item, (Function2) this.onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed1 | 1), this.$changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                RewardsPageMemberHeaderKt.RewardsPageMemberHeaderBottomTitles((String) this.item, (String) this.onEvent, composer, this.$changed1, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
