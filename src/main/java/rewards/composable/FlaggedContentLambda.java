/*
 * Function2 that calls one of three composables chosen by lambdaId, using the captured flag and
 * the object held in $it. Id 0 calls the rewards header title image with a String, id 1 calls the
 * product image pager indicator with IndicatorDimensions, and any other id calls the wishlist
 * board sheet footer with a Function0. Every branch uses the second argument only for its Integer
 * cast and derives its flags from $changed.
 */
package rewards.composable;

import com.norralix.android.base.model.IndicatorDimensions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import shop.productdetails.composable.ProductDetailsImageCarouselKt;
import app.wishlist.composable.WishlistBoardsCreateRenameBottomSheetContentKt;

public final class FlaggedContentLambda implements Function2 {
    public final int lambdaId;
    public final int $changed;
    public final boolean $ignoreChildComposeForInspectionMode;
    public final Object $it;

    /**
     * Fixes lambdaId at 1, so invoke always takes the pager indicator branch.
     */
    public FlaggedContentLambda(IndicatorDimensions indicatorDimensions, boolean ignoreChildComposeForInspectionMode, int changed) {
        this.lambdaId = 1;
        this.$it = indicatorDimensions;
        this.$ignoreChildComposeForInspectionMode = ignoreChildComposeForInspectionMode;
        this.$changed = changed;
    }

    /**
     * The caller must pair lambdaId with $it: id 0 needs a String, id 1 an IndicatorDimensions,
     * and any other id a kotlin.jvm.functions.Function0.
     */
    public FlaggedContentLambda(boolean ignoreChildComposeForInspectionMode, Object it, int changed, int lambdaId) {
        // lambdaId is stored unchecked, so a mismatched $it type surfaces only at invoke time as a
        // ClassCastException.
        this.lambdaId = lambdaId;
        this.$ignoreChildComposeForInspectionMode = ignoreChildComposeForInspectionMode;
        this.$it = it;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int id = this.lambdaId;
        boolean ignoreChildCompose = this.$ignoreChildComposeForInspectionMode;
        Object captured = this.$it;
        // The id is read on every call; for example, id 2 falls to the default branch and casts
        // $it to Function0.
        switch (id) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // $changed | 1 sets the lowest bit, so 0 becomes 1 and 6 becomes 7 before
                // updateChangedFlags runs.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                RewardsPageMemberHeaderKt.RewardsPageMemberHeaderTitleImage((String) captured, ignoreChildCompose, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ProductDetailsImageCarouselKt.ProductDetailsImagePagerIndicator((IndicatorDimensions) captured, ignoreChildCompose, composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                // This branch passes the flag first and the captured object second, the reverse of
                // the other two branches.
                WishlistBoardsCreateRenameBottomSheetContentKt.CreateWishlistBoardBottomSheetFooterContent(ignoreChildCompose, (kotlin.jvm.functions.Function0) captured, composer3, iUpdateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
