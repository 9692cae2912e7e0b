/*
 * Click handler that turns a tap into an event sent through one callback. mode decides both the
 * event type and how the stored source object is read. Mode 0 treats the source as a wishlist
 * product and sends a delete event for it. Any other mode treats the source as product list UI
 * state and sends a clear event for the filter of its last filter page.
 */
package app.wishlist.composable;

import app.productlist.FilterPage;
import app.productlist.ProductListUiState;
import com.norralix.android.shop.productlist.ProductListFilterAction;
import com.norralix.android.shop.productlist.model.ProductListFilter;
import com.norralix.android.wishlist.WishlistEvent;
import com.norralix.android.wishlist.WishlistUIProduct;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WishlistFilterClickLambda implements Function0 {
    public final int mode;
    public final Function1 onFilter;
    /**
     * Its runtime type must match mode, otherwise the cast in invoke throws ClassCastException.
     */
    public final Object source;

    public WishlistFilterClickLambda(Function1 onFilter, int mode, Object source) {
        this.mode = mode;
        this.onFilter = onFilter;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                WishlistUIProduct product = (WishlistUIProduct) this.source;
                WishlistEvent.DeleteProduct wishlistEvent = new WishlistEvent.DeleteProduct(product);
                onFilter.invoke(wishlistEvent);
                return Unit.INSTANCE;
            }
            default: {
                FilterPage lastPage = CollectionsKt.lastOrNull(((ProductListUiState) this.source).getFilterPagerPages());
                // With no filter pages the clear event carries null. With pages [A, B] it carries
                // B's filter.
                ProductListFilter filter = (lastPage != null) ? lastPage.getFilter() : null;
                ProductListFilterAction.ClearClicked clearClicked = new ProductListFilterAction.ClearClicked(filter);
                onFilter.invoke(clearClicked);
                return Unit.INSTANCE;
            }
        }
    }
}
