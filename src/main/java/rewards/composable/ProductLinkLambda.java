/*
 * Replays one of two composables taking a title string and a click callback: caseId 0 redraws a
 * bottom-sheet FAQ row, any other value the spotlight banner image; both get the captured flags
 * with the lowest bit set via updateChangedFlags.
 */
package rewards.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProductLinkLambda implements Function2 {
    public final int caseId;
    public final String title;
    public final Function0 callback;
    public final int changedFlags;

    /**
     * The same title and callback feed either target, so the caller's caseId alone decides how
     * they are shown.
     */
    public ProductLinkLambda(final String title, final Function0 onClick, final int changedFlags, final int caseId) {
        this.caseId = caseId;
        this.title = title;
        this.callback = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        int caseId = this.caseId;
        Composer $composer = (Composer) composer;
        ((Integer) changed).intValue();
        // Only 0 has its own case; every other value, negatives included, draws the spotlight
        // image.
        switch (caseId) {
            case 0: {
                final int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                RewardsPageFaqsUIKt.BottomSheetFaqRow(this.title, this.callback, $composer, $changed);
                return Unit.INSTANCE;
            }
            default: {
                final int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                RewardsPageSpotlightBannerKt.RewardsPageSpotlightImage(this.title, this.callback, $composer, $changed);
                return Unit.INSTANCE;
            }
        }
    }

}
