/*
 * Builds click handlers for one basket product, with each constructor fixing a variant. Variant 0
 * reports a quantity-selector click wrapped in a callback object, but only for in-stock products
 * and only when onClick is non-null. Variant 1 sends a MoveToWishlist action for the product each
 * time and invokes onClick without a null check.
 */
package basket.composable;

import com.norralix.android.basket.BasketAction;
import com.norralix.android.basket.BasketCallback;
import com.norralix.android.basket.model.BasketProduct;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ProductClickAction implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final BasketProduct product;
    public final Function1 onClick;

    /**
     * With the callback first, this constructor selects variant 1 (move to wishlist); the
     * product-first constructor below selects variant 0.
     */
    public ProductClickAction(Function1 onClick, BasketProduct basketProduct) {
        this.variant = 1;
        this.onClick = onClick;
        this.product = basketProduct;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                BasketProduct basketProduct = this.product;
                // An out-of-stock product ignores the click, and nothing is sent.
                if (!basketProduct.getOutOfStock()) {
                    Function1 onClick = this.onClick;
                    if (onClick != null) {
                        onClick.invoke(new BasketCallback.QuantitySelectorClickedCallback(basketProduct));
                    }
                }
                return Unit.INSTANCE;
            default:
                BasketAction.MoveToWishlist moveToWishlist = new BasketAction.MoveToWishlist(this.product);
                this.onClick.invoke(moveToWishlist);
                return Unit.INSTANCE;
        }
    }

    public ProductClickAction(BasketProduct basketProduct, Function1 onClick) {
        this.variant = 0;
        this.product = basketProduct;
        this.onClick = onClick;
    }
}
