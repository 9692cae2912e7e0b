/*
 * Re-invokes one of two wishlist bottom sheet composables with arguments captured from an earlier
 * call, taking only the composer from the invocation. The Integer second argument is unboxed and
 * discarded in favour of the stored changed value. Variant 0 calls WishlistPagerBottomSheet and
 * any other value calls WishlistVariantSelectionBottomSheet, both with the same item, state and
 * callback.
 */
package app.wishlist;

import com.norralix.android.wishlist.WishlistActivity;
import com.norralix.android.wishlist.WishlistUIProduct;
import com.norralix.android.wishlist.WishlistUIState;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class WishlistSheetLambda implements kotlin.jvm.functions.Function2 {
    // 0 recomposes the pager bottom sheet, any other value the variant selection sheet.
    public final int variant;
    public final WishlistActivity activity;
    public final WishlistUIProduct item;
    public final WishlistUIState uiState;
    public final kotlin.jvm.functions.Function0 callback;
    /**
     * Change flags of the call being repeated, not of this invocation.
     */
    public final int changed;

    public WishlistSheetLambda(WishlistActivity receiver, WishlistUIProduct item, WishlistUIState uiState,
            kotlin.jvm.functions.Function0 callback, int changed, int variant) {
        this.variant = variant;
        this.activity = receiver;
        this.item = item;
        this.uiState = uiState;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        int changed = this.changed;
        switch (variant) {
            case 0:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                    ((Integer) p2).intValue();
                    WishlistActivity.Companion companion = WishlistActivity.Companion;
                    // changed | 1 sets bit 0, the bit that composables in this package pass as
                    // shouldExecute's second argument (e.g. 6 becomes 7), before
                    // updateChangedFlags adjusts the flags for the repeated call.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    activity.WishlistPagerBottomSheet(item, uiState, callback, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                    ((Integer) p2).intValue();
                    WishlistActivity.Companion companion = WishlistActivity.Companion;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    activity.WishlistVariantSelectionBottomSheet(item, uiState, callback, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
