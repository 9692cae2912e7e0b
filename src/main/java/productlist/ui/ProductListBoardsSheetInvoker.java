/*
 * Restart lambda for a product list card. It keeps the product, page content, position, selected
 * and enabled flags, title and two callbacks from the original call. When the card's scope is
 * invalidated, invoke re-runs the card with these values and the stored flags with bit 0 set, so
 * the card executes instead of skipping. The changed argument it receives is ignored.
 */
package productlist.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.norralix.android.shop.productlist.model.ProductListPageContent;
import com.norralix.android.shop.productlist.model.ProductListResponseProduct;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProductListBoardsSheetInvoker implements Function2 {
    public final ProductListResponseProduct product;
    public final ProductListPageContent pageContent;
    /**
     * Position of the card, passed through unchanged; it is not checked against the page content
     * here.
     */
    public final int position;
    public final boolean isSelected;
    public final boolean isEnabled;
    public final String title;
    public final Function0 onDismiss;
    public final Function1 onConfirm;
    public final int changedFlags;

    public ProductListBoardsSheetInvoker(ProductListResponseProduct product, ProductListPageContent pageContent, int position, boolean isSelected, boolean isEnabled, String title, Function0 onDismiss, Function1 onConfirm, int changedFlags) {
        this.product = product;
        this.pageContent = pageContent;
        this.position = position;
        this.isSelected = isSelected;
        this.isEnabled = isEnabled;
        this.title = title;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        // Arguments keep their original positions, with the dismiss callback placed before the
        // confirm callback.
        ProductListUIKt.ProductListCard(this.product, this.pageContent, this.position, this.isSelected, this.isEnabled, this.title, this.onDismiss, this.onConfirm, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
