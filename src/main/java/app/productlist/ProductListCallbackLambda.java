/*
 * Routes one-argument callbacks from the product list screen to the activity's view model. The
 * variant fixed at construction decides both the type that the argument is cast to and the handler
 * it reaches: handleProductListCallback for 0, handleFilterClickCallback otherwise. Each call
 * returns Unit.
 */
package app.productlist;

import com.norralix.android.shop.productlist.ProductListActivity;
import com.norralix.android.shop.productlist.ProductListEvent;
import com.norralix.android.shop.productlist.ProductListFilterAction;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class ProductListCallbackLambda implements kotlin.jvm.functions.Function1 {
    // 0 forwards product list events, any other value forwards filter clicks.
    public final int variant;
    public final ProductListActivity activity;

    public ProductListCallbackLambda(ProductListActivity receiver, int variant) {
        this.variant = variant;
        this.activity = receiver;
    }

    @Override
    public final Object invoke(Object p1) {
        int variant = this.variant;
        ProductListActivity activity = this.activity;
        switch (variant) {
            case 0:
                {
                    // Variant 0 expects a ProductListEvent; passing a ProductListFilterAction
                    // here, or a ProductListEvent to the default branch, throws ClassCastException
                    // before the view model is reached.
                    ProductListEvent it = (ProductListEvent) p1;
                    ProductListActivity.Companion companion = ProductListActivity.Companion;
                    Intrinsics.checkNotNullParameter(it, "it");
                    // getViewModel is looked up on every call, so the event goes to whatever view
                    // model the activity returns at that moment.
                    activity.getViewModel().handleProductListCallback(it);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Any variant other than 0, e.g. 1, lands here and treats the argument as a
                    // filter action.
                    ProductListFilterAction it = (ProductListFilterAction) p1;
                    ProductListActivity.Companion companion = ProductListActivity.Companion;
                    Intrinsics.checkNotNullParameter(it, "it");
                    activity.getViewModel().handleFilterClickCallback(it);
                    return Unit.INSTANCE;
                }
        }
    }
}
