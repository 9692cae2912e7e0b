/*
 * Turns an index into an element of a kept list and hands that element to a kept callback.
 */
package views.composable;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import app.orders.OrderFilterMode;

public final class ListItemInvoker
implements Function1 {
    public final int mode;
    public final Function1 action;
    public final List items;

    public ListItemInvoker(List items, int mode, Function1 action) {
        this.mode = mode;
        this.action = action;
        this.items = items;
    }

    @Override
    public final Object invoke(Object object) {
        // Unboxing throws NullPointerException on a null index.
        int index = (Integer)object;
        // Only mode 0 takes the strict path, and every other mode uses the OrderFilterMode lookup.
        switch (this.mode) {
            default: {
                // Out-of-range indices fall back to showing every order
                OrderFilterMode item = (OrderFilterMode)CollectionsKt.getOrNull(this.items, index);
                // A null element inside the list also maps to ALL.
                OrderFilterMode orderFilterMode = item == null ? OrderFilterMode.ALL : item;
                this.action.invoke(orderFilterMode);
                return Unit.INSTANCE;
            }
            case 0: {
                // Unlike the default branch, get throws IndexOutOfBoundsException for an index
                // outside 0 to size - 1, such as 3 on a three-item list.
                Object item = this.items.get(index);
                this.action.invoke(item);
                return Unit.INSTANCE;
            }
        }
    }
}
