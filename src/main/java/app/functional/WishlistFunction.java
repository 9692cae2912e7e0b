/*
 * Holds two Compose callbacks in one class. The first constructor sets variant 0, which runs
 * PredictiveBackHandler. The second sets variant 1, which runs ExtendedWishlistInfo. The number
 * and flags fields swap roles between the variants, so they must be read according to the
 * constructor that set them.
 */
package app.functional;

import androidx.activity.compose.PredictiveBackHandlerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.norralix.android.wishlist.model.WishlistProduct;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.wishlist.composable.WishlistItemsKt;

public final class WishlistFunction implements Function2 {
    // Selects which of the bodies below runs
    public final int variant;
    public final Object target;
    /**
     * In variant 0 this is the changed flags. In variant 1 it is passed straight through as the
     * int argument of ExtendedWishlistInfo.
     */
    public final int number;
    public final boolean flag;
    /**
     * In variant 0 this is the default flags. In variant 1 it is the changed flags, which get bit
     * 0 set before updateChangedFlags.
     */
    public final int flags;

    public WishlistFunction(boolean z, Function2 function2, int number, int flags) {
        this.variant = 0;
        this.flag = z;
        this.target = function2;
        this.number = number;
        this.flags = flags;
    }

    public WishlistFunction(WishlistProduct wishlistProduct, int number, boolean z, int flags) {
        this.variant = 1;
        this.target = wishlistProduct;
        this.number = number;
        this.flag = z;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Function2 onBack = (Function2) this.target;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();

                // Bit 0 is set on the stored changed flags, not on the incoming integer, before
                // Compose adjusts them.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.number | 1);

                PredictiveBackHandlerKt.PredictiveBackHandler(this.flag, onBack, composer, updateChangedFlags, this.flags);
                return Unit.INSTANCE;
            default:
                WishlistProduct wishlistProduct = (WishlistProduct) this.target;
                Composer itemComposer = (Composer) obj;
                ((Integer) obj2).intValue();

                boolean booleanValue = this.flag;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                WishlistItemsKt.ExtendedWishlistInfo(wishlistProduct, this.number, booleanValue, itemComposer, updateChangedFlags2);

                return Unit.INSTANCE;
        }
    }

}
