/*
 * Click handler that sends a select-variant event for the stored variant through the click
 * callback. The handler switches on mode, but both branches build the same event from the same
 * variant, so every mode gives the same result. Each invocation creates a new event object.
 */
package app.wishlist.composable;

import com.norralix.android.wishlist.WishlistEvent;
import com.norralix.android.wishlist.model.WishlistResponseVariant;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WishlistVariantClickLambda implements Function0 {
    public final int mode;
    public final Function1 onClick;
    public final WishlistResponseVariant variant;

    public WishlistVariantClickLambda(Function1 onClick, WishlistResponseVariant variant, int mode) {
        this.mode = mode;
        this.onClick = onClick;
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                WishlistEvent.SelectVariant wishlistEvent = new WishlistEvent.SelectVariant(this.variant);
                onClick.invoke(wishlistEvent);
                return Unit.INSTANCE;
            }
            default: {
                WishlistEvent.SelectVariant wishlistEvent = new WishlistEvent.SelectVariant(this.variant);
                onClick.invoke(wishlistEvent);
                return Unit.INSTANCE;
            }
        }
    }
}
