/*
 * Restart lambda for a wishlist card. It keeps the pager state, wishlist product, density value,
 * content padding and two callbacks from the original call, and re-runs the card composable with
 * them when its scope is invalidated. The first flag word is sent with bit 0 set, so the card
 * executes instead of skipping; the second goes through unchanged. The changed argument it
 * receives is not used.
 */
package app.wishlist.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.norralix.android.wishlist.WishlistUIProduct;
import app.compose.u_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import s2.b0_2;

public final class WishlistPagerLambda implements Function2 {
    public final u_2 pagerState;
    public final WishlistUIProduct wishlist;
    public final float density;
    public final b0_2 contentPadding;
    public final Function1 onSelect;
    public final Function1 onAction;
    public final int flags;
    public final int changedFlags;

    public WishlistPagerLambda(u_2 pagerState, WishlistUIProduct wishlist, float density, b0_2 contentPadding, Function1 onSelect, Function1 onAction, int flags, int changedFlags) {
        this.pagerState = pagerState;
        this.wishlist = wishlist;
        this.density = density;
        this.contentPadding = contentPadding;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        WishlistItemsKt.WishlistCard(this.pagerState, this.wishlist, this.density, this.contentPadding, this.onSelect, this.onAction, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedFlags);
        return Unit.INSTANCE;
    }
}
