/*
 * Click handler that adds a product to a chosen wishlist board by reporting an add action to the
 * supplied callback.
 */
package shop.productdetails.composable;

import com.norralix.android.shop.productdetails.WishlistBoardAction;
import com.norralix.android.wishlist.WishlistManager;
import com.norralix.android.wishlist.model.WishlistBaseProduct;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class WishlistBoardSelectionAction implements Function0 {
    public final Function1 $onBoardSelected;
    public final WishlistBaseProduct $product;
    public final String $sourceId;
    public final WishlistManager.WishlistBoard $selectedBoard;

    public WishlistBoardSelectionAction(Function1 onBoardSelected, WishlistBaseProduct wishlistBaseProduct, String sourceId, WishlistManager.WishlistBoard wishlistBoard) {
        this.$onBoardSelected = onBoardSelected;
        this.$product = wishlistBaseProduct;
        this.$sourceId = sourceId;
        this.$selectedBoard = wishlistBoard;
    }

    @Override
    public final Object invoke() {
        // The board's id and name are read when the handler runs, not when it is built, and go
        // with the product and source id into one AddToWishlistBoard action; whatever
        // onBoardSelected returns is discarded.
        this.$onBoardSelected.invoke(new WishlistBoardAction.AddToWishlistBoard(this.$product, this.$sourceId, this.$selectedBoard.getId(), this.$selectedBoard.getName()));
        return Unit.INSTANCE;
    }
}
