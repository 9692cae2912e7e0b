/*
 * Supplies the page content for a two-tab horizontal pager. On first composition of each page it
 * remembers the tab type derived from the page index. It then picks the item list for that tab and
 * composes the key history pager content with the captured value and callback. The incoming flags
 * only feed tracing.
 */
package rewards.composable;

import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class KeyHistoryPagerLambda implements Function4 {
    public final List firstTabItems;
    public final List secondTabItems;
    public final int value;
    public final Function1 callback;

    public KeyHistoryPagerLambda(List firstTabItems, List secondTabItems, int value, Function1 callback) {
        this.firstTabItems = firstTabItems;
        this.secondTabItems = secondTabItems;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        List list;
        PagerScope HorizontalPager = (PagerScope) first;
        int intValue = ((Integer) second).intValue();
        Composer composer = (Composer) third;
        int intValue2 = ((Integer) fourth).intValue();
        Intrinsics.checkNotNullParameter(HorizontalPager, "$this$HorizontalPager");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1779597424, intValue2, -1, "com.norralix.android.rewards.composable.RewardsKeyHistoryBottomSheetPager.<anonymous> (RewardsKeyHistoryBottomSheetContent.kt:290)");
        }
        // The remembered tab has no key, so a page keeps the tab it first computed even if a later
        // call passes a different page index.
        Object rememberedValue = composer.rememberedValue();
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = RewardsKeyHistoryTab.Companion.getTabType(intValue);
            composer.updateRememberedValue(rememberedValue);
        }
        int ordinal = ((RewardsKeyHistoryTab) rememberedValue).ordinal();
        // Tab ordinal 0 shows firstTabItems and ordinal 1 shows secondTabItems; any other ordinal
        // throws NoWhenBranchMatchedException.
        if (ordinal == 0) {
            list = this.firstTabItems;
        } else if (ordinal == 1) {
            list = this.secondTabItems;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // A fixed flags value is passed here rather than intValue2, which only feeds the trace
        // call.
        RewardsKeyHistoryBottomSheetContentKt.RewardsKeyHistoryBottomSheetPagerContent((RewardsKeyHistoryTab) rememberedValue, list, this.value, this.callback, composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
