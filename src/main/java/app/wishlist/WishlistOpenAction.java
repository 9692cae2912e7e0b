/*
 * Zero-argument action over one wishlist product. Depending on variant, it either sets the
 * product's status to WishlistEvent.CAN_ADD_TO_BAG through the view model or calls openProduct
 * with true as the second argument, then returns Unit.
 */
package app.wishlist;

import com.norralix.android.wishlist.WishlistUIProduct;
import com.norralix.android.wishlist.WishlistViewModel;

import kotlin.Unit;

public final class WishlistOpenAction implements kotlin.jvm.functions.Function0 {
    // 0 marks the product as addable to the bag, any other value opens it.
    public final int variant;
    public final WishlistViewModel viewModel;
    public final WishlistUIProduct item;

    public WishlistOpenAction(WishlistViewModel viewModel, WishlistUIProduct item, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // Any variant other than 0, e.g. 1 or -1, takes the default branch and opens the product.
        switch (variant) {
            case 0:
                {
                    WishlistUIProduct item = this.item;
                    WishlistEvent event = WishlistEvent.CAN_ADD_TO_BAG;
                    viewModel.setProductStatus(item, event);
                    return Unit.INSTANCE;
                }
            default:
                {
                    WishlistUIProduct item = this.item;
                    viewModel.openProduct(item, true);
                    return Unit.INSTANCE;
                }
        }
    }
}
