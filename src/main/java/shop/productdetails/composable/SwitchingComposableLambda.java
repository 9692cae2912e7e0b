/*
 * Holds one argument object, one boolean and a change mask, and redraws one of five composables
 * chosen by variant: the star row with reviews, the wishlist error snackbar, the carousel
 * description row, the toolbar visibility animation, or the wishlist item details. Each branch
 * casts the stored argument to the type its composable expects and forwards the flag and the
 * forced mask.
 */
package shop.productdetails.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.carousel.StandardProductCarouselItemDetailsKt;
import app.wishlist.composable.WishlistItemsKt;
import com.norralix.android.views.model.StandardProductCarouselProduct;
import com.norralix.android.wishlist.WishlistManager;
import com.norralix.android.wishlist.model.WishlistProduct;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import toolbar.ToolbarUiKt;
import views.composable.WishlistOperationErrorSnackbarKt;

public final class SwitchingComposableLambda implements Function2 {
    public final int variant;
    public final Object argument;
    public final boolean flag;
    public final int changed;

    /**
     * Both constructors fill the same four fields. They differ only in whether the object or the
     * boolean comes first, so either order builds an equal instance.
     */
    public SwitchingComposableLambda(Object obj, boolean flag, int changed, int variant) {
        this.variant = variant;
        this.argument = obj;
        this.flag = flag;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object changedInt) {
        // Variants 0 to 3 have their own branches, and any other value goes to
        // WishlistItemDetails. If the argument does not match the cast a branch makes, for example
        // a String reaching case 2, invoke throws ClassCastException.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) changedInt).intValue();
                int ratingsChanged = this.changed | 1;
                OtherInfoRatingsKt.OtherInfoRatingsStarRowWithReviews((String) this.argument, this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(ratingsChanged));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) changedInt).intValue();
                int snackbarChanged = this.changed | 1;
                WishlistOperationErrorSnackbarKt.WishlistOperationErrorSnackbar((WishlistManager.WishlistError) this.argument, this.flag, composer2, RecomposeScopeImplKt.updateChangedFlags(snackbarChanged));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) changedInt).intValue();
                int descriptionChanged = this.changed | 1;
                StandardProductCarouselItemDetailsKt.DescriptionRow((StandardProductCarouselProduct) this.argument, this.flag, composer3, RecomposeScopeImplKt.updateChangedFlags(descriptionChanged));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) changedInt).intValue();
                int toolbarChanged = this.changed | 1;
                // This is the only branch that passes the flag before the argument, which is cast
                // to a composable Function2 here.
                ToolbarUiKt.animateElementVisibility(this.flag, (Function2) this.argument, composer4, RecomposeScopeImplKt.updateChangedFlags(toolbarChanged));
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) obj;
                ((Integer) changedInt).intValue();
                int wishlistChanged = this.changed | 1;
                WishlistItemsKt.WishlistItemDetails((WishlistProduct) this.argument, this.flag, composer5, RecomposeScopeImplKt.updateChangedFlags(wishlistChanged));
                return Unit.INSTANCE;
        }
    }

    /**
     * Same field assignment as the first constructor, with the object and the boolean swapped in
     * the parameter list.
     */
    public SwitchingComposableLambda(boolean flag, Object obj, int changed, int variant) {
        this.variant = variant;
        this.flag = flag;
        this.argument = obj;
        this.changed = changed;
    }
}
