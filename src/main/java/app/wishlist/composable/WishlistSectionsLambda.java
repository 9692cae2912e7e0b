/*
 * Restart lambda shared by two composables that each take one data object and an action callback.
 * Mode 0 re-runs the wishlist item call-to-action with the object as a wishlist product. Any other
 * mode re-runs the toolbar menu with the object as a list. The changed argument is ignored, and
 * the stored flags are sent with bit 0 set so the target re-executes.
 */
package app.wishlist.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.norralix.android.wishlist.WishlistUIProduct;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import toolbar.ToolbarUiKt;

import java.util.List;

public final class WishlistSectionsLambda implements Function2 {
    public final int mode;
    /**
     * Its runtime type must fit mode: a wishlist product for 0 and a list otherwise, or the cast
     * in invoke throws ClassCastException.
     */
    public final Object wishlist;
    public final Function1 onAction;
    public final int changedFlags;

    /**
     * The constructor order differs from the field order: flags first, then mode, then the data
     * object, then the callback.
     */
    public WishlistSectionsLambda(int changedFlags, int mode, Object wishlist, Function1 onAction) {
        this.mode = mode;
        this.wishlist = wishlist;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0: {
                WishlistUIProduct wishlist = (WishlistUIProduct) this.wishlist;
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                WishlistItemsKt.WishlistItemCTA(wishlist, this.onAction, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            default: {
                List wishlist = (List) this.wishlist;
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                ToolbarUiKt.toolbarMenuUI(wishlist, this.onAction, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
