/*
 * Reruns one of four composables that take no arguments of their own, chosen by kind, as a
 * Function2 over a Composer and an ignored int. Every branch passes the stored flags with bit 0
 * set through updateChangedFlags.
 */
package basket.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import shop.productdetails.composable.BottomSheetItemKt;
import toolbar.OfflineOverlayKt;

public final class ChangedFlagsRecomposer implements Function2 {
    public final int kind;
    public final int flags;

    /**
     * Flags comes first and kind second, the reverse of the field order, so callers must not swap
     * the two ints.
     */
    public ChangedFlagsRecomposer(int flags, int kind) {
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        Composer composer = (Composer) first;
        ((Integer) second).intValue();
        switch (kind) {
            case 0:
                BasketListKt.BasketBanner(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 1:
                BasketOrderSummaryUIKt.BasketSummaryPaymentIcons(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 2:
                BottomSheetItemKt.NotifyMeIcon(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            // Any kind other than 0, 1 or 2, negatives included, draws KeyholderQRCard.
            default:
                OfflineOverlayKt.KeyholderQRCard(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
