/*
 * Turns a Boolean result into a ProductListTrackingCallback event carrying the captured product,
 * its index and title, then hands the event to the captured callback.
 */
package productlist.ui;

import com.norralix.android.shop.productlist.ProductListEvent;
import com.norralix.android.shop.productlist.model.ProductListResponseProduct;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProductClickLambda implements Function1 {
    public final int $index;
    public final ProductListResponseProduct $product;
    public final String $title;
    public final Function1 $onResult;

    public ProductClickLambda(Function1 function1, ProductListResponseProduct productListResponseProduct, int i, String str) {
        this.$onResult = function1;
        this.$product = productListResponseProduct;
        this.$index = i;
        this.$title = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing means a null argument throws before any event is built.
        boolean z = (Boolean) obj;
        this.$onResult.invoke(new ProductListEvent.ProductListTrackingCallback(this.$product, this.$index, this.$title, z));
        return Unit.INSTANCE;
    }
}
