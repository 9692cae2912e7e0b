/*
 * Restart lambda shared by two variant bottom sheets, where kind picks which composable is re-run
 * with the stored product, wishlist state and action callback. Kind 0 re-runs the multi-variant
 * sheet, and any other value re-runs the single-variant sheet. The changed argument passed in is
 * ignored. The stored flags are sent with bit 0 set, so the sheet re-executes instead of skipping.
 */
package app.wishlist.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.norralix.android.wishlist.WishlistUIState;
import com.norralix.android.wishlist.model.WishlistProduct;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WishlistBottomSheetContentLambda implements Function2 {
    /**
     * Selects the sheet to replay; every value other than 0 falls to the single-variant branch.
     */
    public final int kind;
    public final WishlistProduct product;
    public final WishlistUIState wishlist;
    public final Function1 onAction;
    public final int changedFlags;

    public WishlistBottomSheetContentLambda(WishlistProduct product, WishlistUIState wishlist, Function1 onAction, int changedFlags, int kind) {
        this.kind = kind;
        this.product = product;
        this.wishlist = wishlist;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                // Both branches forward the same three arguments and flags; only the called
                // composable differs.
                WishlistMultiVariantBottomSheetContentKt.WishlistMultiVariantBottomSheetContent(this.product, this.wishlist, this.onAction, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                WishlistSingleVariantBottomSheetKt.WishlistSingleVariantBottomSheetContent(this.product, this.wishlist, this.onAction, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
