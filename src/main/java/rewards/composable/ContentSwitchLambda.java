/*
 * Wraps one of three composables that each take a list and a callback (a rewards banner carousel,
 * a product image pager, product quick links) as a Function2 run with a Composer and a flags
 * integer. The caller picks the target through the variant argument. invoke reruns it with the
 * captured list, callback and changed flags, with the lowest bit set and passed through
 * updateChangedFlags.
 */
package rewards.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import shop.productdetails.composable.ProductDetailsImageCarouselKt;
import shop.productdetails.composable.ProductDetailsQuickLinksKt;

public final class ContentSwitchLambda implements Function2 {
    // Selects which composable invoke forwards to.
    public final int variant;
    public final List items;
    public final Function1 callback;
    public final int changed;

    /**
     * Parameter order differs from field order: changed comes before variant here, and the
     * callback comes last.
     */
    public ContentSwitchLambda(List items, int changed, int variant, Function1 callback) {
        this.variant = variant;
        this.items = items;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int variant = this.variant;
        Composer composer = (Composer) first;
        Integer changedValue = (Integer) second;
        // Variant 0 selects the banner carousel, 1 the image pager, and every other value the
        // quick links.
        switch (variant) {
            case 0: {
                changedValue.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                RewardsPageBannerCarouselKt.RewardsPageBannerCarousel(items, callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                // Only a null check on the incoming Integer. Unlike the other cases the value is
                // not unboxed, and no case uses it.
                changedValue.getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ProductDetailsImageCarouselKt.ProductDetailsImagePager(items, callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                changedValue.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ProductDetailsQuickLinksKt.ProductDetailsQuickLinks(items, callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
