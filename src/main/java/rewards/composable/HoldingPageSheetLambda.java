/*
 * Replays one of four composables that each take a single no-argument callback, choosing the
 * target by caseId and reusing the captured changed bitmask with its lowest bit set through
 * updateChangedFlags.
 */
package rewards.composable;

import app.addressbook.AddressBookUiKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import shop.productdetails.composable.ProductDetailsLinkKt;
import toolbar.OfflineOverlayKt;

public final class HoldingPageSheetLambda implements Function2 {
    /**
     * 0 selects the key-history holding sheet, 1 the address book CTA, 2 the product details link;
     * any other value shows the offline loading overlay.
     */
    public final int caseId;
    public final Function0 callback;
    public final int changedFlags;

    /**
     * Argument order differs from the field order: flags first, then caseId, then the callback.
     */
    public HoldingPageSheetLambda(final int $changed, final int caseId, final Function0 onDismiss) {
        this.caseId = caseId;
        this.callback = onDismiss;
        this.changedFlags = $changed;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        int caseId = this.caseId;
        Composer $composer = (Composer) composer;
        ((Integer) changed).intValue();
        int $changed;
        switch (caseId) {
            case 0:
                // Every branch computes the flags the same way, e.g. a captured 0x4 becomes 0x5
                // before updateChangedFlags; only the callee differs.
                $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                KeyHistoryHoldingPageKt.RewardsKeyHistoryHoldingPageBottomSheet(this.callback, $composer, $changed);
                return Unit.INSTANCE;

            case 1:
                $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AddressBookUiKt.AddressBookCta(this.callback, $composer, $changed);
                return Unit.INSTANCE;

            case 2:
                $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ProductDetailsLinkKt.ProductDetailsLink(this.callback, $composer, $changed);
                return Unit.INSTANCE;

            default:
                $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                OfflineOverlayKt.OfflineOverlayLoadingScreen(this.callback, $composer, $changed);
                return Unit.INSTANCE;
        }
    }

}
