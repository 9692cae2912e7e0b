/*
 * Restart lambda for ProductDetailsQuickLinkRow. It stores the item list, select and dismiss
 * callbacks, padding and changed mask. invoke calls the row again with them and the supplied
 * Composer, with bit 0 of the mask set by updateChangedFlags.
 */
package shop.productdetails.composable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;
import kotlin.Unit;

public final class ItemListComposable implements Function2 {
    public final int $$changed;

    public final List $items;

    public final float $padding;

    public final Function1 $onDismiss;

    public final Function1 $onSelect;

    /**
     * Constructor order (list, select, padding, dismiss) matches the row's argument order.
     */
    public ItemListComposable(
            List list, Function1 onSelect, float padding, Function1 onDismiss, int changed) {
        this.$items = list;
        this.$onSelect = onSelect;
        this.$padding = padding;
        this.$onDismiss = onDismiss;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        ProductDetailsQuickLinksKt.ProductDetailsQuickLinkRow(
                this.$items,
                this.$onSelect,
                this.$padding,
                this.$onDismiss,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
