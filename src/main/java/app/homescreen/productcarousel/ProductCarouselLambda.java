/*
 * Replays one ProductCarouselContent call for a single product tile. It keeps the product, item
 * width, section, home-screen state, click callback and modifier, so the tile can be composed
 * again with a new Composer.
 */
package app.homescreen.productcarousel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.carousel.HomescreenSection;

import com.norralix.android.views.model.StandardProductCarouselProduct;

import homescreen.HomescreenUIState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProductCarouselLambda implements Function2 {
    public final StandardProductCarouselProduct product;
    public final float itemWidth;
    public final HomescreenSection section;
    public final HomescreenUIState uiState;
    public final Function1 onClick;
    public final Modifier modifier;
    public final int changed;

    public ProductCarouselLambda(StandardProductCarouselProduct product, float itemWidth, HomescreenSection section, HomescreenUIState uiState, Function1 onClick, Modifier modifier, int changed) {
        this.product = product;
        this.itemWidth = itemWidth;
        this.section = section;
        this.uiState = uiState;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArgument) {
        ((Integer) changedArgument).intValue();
        // As in the other replay wrappers of this package, the captured changed flags have their
        // lowest bit set and go through updateChangedFlags; this variant carries no default-flags
        // mask.
        ProductCarouselKt.ProductCarouselContent(this.product, this.itemWidth, this.section, this.uiState, this.onClick, this.modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
