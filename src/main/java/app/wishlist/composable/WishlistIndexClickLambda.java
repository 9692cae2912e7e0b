/*
 * Click handler that reports a fixed position: invoke boxes the stored index and passes it to the
 * click callback, so index 3 sends Integer 3.
 */
package app.wishlist.composable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WishlistIndexClickLambda implements Function0 {
    public final Function1 onClick;
    public final int index;

    public WishlistIndexClickLambda(Function1 onClick, int index) {
        this.onClick = onClick;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        this.onClick.invoke(Integer.valueOf(this.index));
        return Unit.INSTANCE;
    }
}
