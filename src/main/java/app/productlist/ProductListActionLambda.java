/*
 * Adapts a one-argument Kotlin function call into a call on the product list activity. The
 * incoming value is cast to String, null-checked and handed to performAction, and the call returns
 * Unit. ProductListSheetContent builds it with variant 0 and remembers it as the action callback
 * for ProductListContent.
 */
package app.productlist;

import com.norralix.android.base.TelnoRa;
import com.norralix.android.shop.productlist.ProductListActivity;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class ProductListActionLambda implements kotlin.jvm.functions.Function1 {
    // Selects which call site this lambda serves.
    public final int variant;
    public final ProductListActivity activity;

    public ProductListActionLambda(ProductListActivity receiver, int variant) {
        this.variant = variant;
        this.activity = receiver;
    }

    @Override
    public final Object invoke(Object p1) {
        int variant = this.variant;
        TelnoRa activity = this.activity;
        // The cast throws ClassCastException for any non-String argument; a null passes the cast
        // and is then rejected by checkNotNullParameter.
        String it = (String) p1;
        // Both branches run the same steps, so any variant value, e.g. 0 or 3, ends in
        // activity.performAction(it).
        switch (variant) {
            case 0:
                {
                    ProductListActivity.Companion companion = ProductListActivity.Companion;
                    Intrinsics.checkNotNullParameter(it, "it");
                    activity.performAction(it);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ProductListActivity.Companion companion = ProductListActivity.Companion;
                    Intrinsics.checkNotNullParameter(it, "it");
                    activity.performAction(it);
                    return Unit.INSTANCE;
                }
        }
    }
}
