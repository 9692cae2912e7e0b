/*
 * Restart lambda for the wishlist screens. After its scope is invalidated, it re-runs one of two
 * composables with the stored UI state and three callbacks. Kind 0 selects the products list UI,
 * and any other kind selects the main wishlist UI. The stored changed flags gain bit 0 before
 * being sent, which forces the body to execute instead of being skipped.
 */
package app.wishlist.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.norralix.android.wishlist.WishlistUIState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WishlistContentLambda implements Function2 {
    /**
     * Any value except 0 takes the default branch.
     */
    public final int kind;
    public final WishlistUIState state;
    public final Function1 onSelect;
    public final Function1 onRemove;
    public final Function1 onAction;
    public final int changedFlags;

    public WishlistContentLambda(WishlistUIState state, Function1 onSelect, Function1 onRemove, Function1 onAction, int changedFlags, int kind) {
        this.kind = kind;
        this.state = state;
        this.onSelect = onSelect;
        this.onRemove = onRemove;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                // onSelect, onRemove and onAction keep the positions they had in the original
                // call, so swapping them at construction swaps them here too.
                WishlistProductsUiKt.WishlistProductsUI(this.state, this.onSelect, this.onRemove, this.onAction, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                WishlistUIKt.WishlistUI(this.state, this.onSelect, this.onRemove, this.onAction, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
