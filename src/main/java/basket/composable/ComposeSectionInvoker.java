/*
 * Re-invokes one of five parameterless composables, picked by classId: gift options, a currency
 * info block, a chevron, a divider or a bullet point. Any value outside 0 to 3 reaches the bullet
 * point. Only the Composer from invoke is used; the Integer argument is unboxed and discarded, and
 * every call gets the stored changed value with bit 0 set through updateChangedFlags.
 */
package basket.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import categorytree.CategoryTreeUiKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import rewards.composable.RewardsKeyHistoryBottomSheetContentKt;
import shop.productdetails.composable.OtherInfoRatingsKt;
import views.composable.PrimaryCtaSnackbarKt;

public final class ComposeSectionInvoker implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final int changed;

    /**
     * Takes changed first and classId second.
     */
    public ComposeSectionInvoker(int i, int i2) {
        this.classId = i2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                BasketGiftOptionsUIKt.BasketGiftOptionsUI(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                RewardsKeyHistoryBottomSheetContentKt.RewardsKeyHistoryCurrencyInfo(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                CategoryTreeUiKt.categoryChevron(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                OtherInfoRatingsKt.OtherInfoRatingsDivider(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                PrimaryCtaSnackbarKt.bulletPoint(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
