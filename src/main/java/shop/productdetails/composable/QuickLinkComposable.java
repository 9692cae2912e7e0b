/*
 * Restart lambda for ProductDetailsQuickLinkItem (variant 0) and ProductListUIKt.ProductListItems
 * (variant 1), chosen by the constructor. Three Object fields carry different types per variant,
 * and invoke casts them back for its branch, so each variant must come from its own constructor.
 * The float and Function1 fields are shared but go to different argument positions in the two
 * calls.
 */
package shop.productdetails.composable;

import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.productlist.ProductListUiState;
import com.norralix.android.shop.productdetails.model.ProductDetailsQuickLink;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import productlist.ui.ProductListUIKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;

public final class QuickLinkComposable implements Function2 {
    // Selects which composable this lambda invokes.
    public final int $variant;

    public final int $$changed;

    /**
     * A Function1 in variant 0, passed fourth; a LazyGridLayoutInfo in variant 1, passed third.
     */
    public final Object $isActive;

    /**
     * A float passed third in variant 0 and second in variant 1.
     */
    public final float $isEnabled;

    /**
     * Passed second in variant 0, and fifth, just before the Composer, in variant 1.
     */
    public final Function1 $item;

    /**
     * A ProductDetailsQuickLink in variant 0 and a ProductListUiState in variant 1; both are
     * passed first.
     */
    public final Object $onItemClick;

    /**
     * A Modifier in variant 0 and a Density in variant 1; any other type fails the cast in invoke.
     */
    public final Object $padding;

    public QuickLinkComposable(
            ProductDetailsQuickLink productDetailsQuickLink,
            Function1 item,
            float isEnabled,
            Function1 isActive,
            Modifier modifier,
            int changed) {
        this.$variant = 0;
        this.$onItemClick = productDetailsQuickLink;
        this.$item = item;
        this.$isEnabled = isEnabled;
        this.$isActive = isActive;
        this.$padding = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.$variant) {
            case 0:
                ProductDetailsQuickLinksKt.ProductDetailsQuickLinkItem(
                        (ProductDetailsQuickLink) this.$onItemClick,
                        this.$item,
                        this.$isEnabled,
                        (Function1) this.$isActive,
                        (Modifier) this.$padding,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            default:
                ProductListUIKt.ProductListItems(
                        (ProductListUiState) this.$onItemClick,
                        this.$isEnabled,
                        (LazyGridLayoutInfo) this.$isActive,
                        (Density) this.$padding,
                        this.$item,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets variant 1; the stored types match the casts in the ProductListItems branch.
     */
    public QuickLinkComposable(ProductListUiState uiState, float isEnabled, LazyGridLayoutInfo
            lazyGridLayoutInfo, Density density, Function1 item, int changed) {
        this.$variant = 1;
        this.$onItemClick = uiState;
        this.$isEnabled = isEnabled;
        this.$isActive = lazyGridLayoutInfo;
        this.$padding = density;
        this.$item = item;
        this.$$changed = changed;
    }
}
