/*
 * Recomposes ProductDetailsProductCarousel using the products, click callback, carousel section,
 * wishlisted set and wishlist flag captured when the scope was created. Compose calls invoke with
 * a Composer when the carousel must be drawn again.
 */
package shop.productdetails.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.carousel.HomescreenSection;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProductDetailsProductCarouselLambda implements Function2 {
    public final List products;
    public final Function1 onClick;
    public final HomescreenSection carousel;
    public final Set wishlistedItems;
    public final boolean isWishlistEnabled;
    public final int changed;
    public final int defaults;

    public ProductDetailsProductCarouselLambda(List list, Function1 function1, HomescreenSection homescreenSection, Set set, boolean isWishlistEnabled, int changed, int defaults) {
        this.products = list;
        this.onClick = function1;
        this.carousel = homescreenSection;
        this.wishlistedItems = set;
        this.isWishlistEnabled = isWishlistEnabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object changedInt) {
        Unit unit;
        Composer composer = (Composer) obj;
        ((Integer) changedInt).intValue();
        // Bit 0 is ORed in so the carousel recomposes rather than skips, and the result is
        // normalised by updateChangedFlags. The defaults mask is forwarded unchanged, so arguments
        // left at their defaults stay defaulted on the restart.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ProductDetailsProductCarouselKt.ProductDetailsProductCarousel(this.products, this.onClick, this.carousel, this.wishlistedItems, this.isWishlistEnabled, composer, updateChangedFlags, this.defaults);
        unit = Unit.INSTANCE;
        return unit;
    }
}
