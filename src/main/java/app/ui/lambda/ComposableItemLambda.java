/*
 * Replays a composable from one stored content object and one stored int, switching on kind over
 * twelve branches: kinds 0 through 10 and a default. Kinds 0 and 3 render one item of a lazy list
 * or a pager. Each finds the interval that holds the global index and calls that interval's item
 * lambda with the index local to it, skipping the work when the composer allows it. The other
 * branches cast content to the type their composable needs and call a basket, rewards, text field,
 * animation, product details or drawer composable. They pass flags derived from index. Every
 * branch returns Unit.
 */
package app.ui.lambda;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.foundation.lazy.LazyListInterval;
import androidx.compose.foundation.lazy.LazyListItemProviderImpl;
import androidx.compose.foundation.lazy.layout.IntervalList;
import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent;
import androidx.compose.foundation.pager.PagerIntervalContent;
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.foundation.pager.PagerScopeImpl;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.productdetails.SpecialBrandType;
import app.rewards.RewardsPageRenewalMainContent;
import basket.composable.BasketOrderSummaryUIKt;
import basket.composable.BasketProductCardKt;
import com.norralix.android.basket.model.BasketProduct;
import com.norralix.android.basket.model.BasketResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import membership.MembershipManager;
import rewards.composable.RewardsKeyHistoryBottomSheetContentKt;
import rewards.composable.RewardsRenewalBottomSheetContentKt;
import shop.productdetails.composable.ProductDetailsTopLogoRowKt;
import toolbar.DrawerUiKt;
import java.util.List;

public final class ComposableItemLambda implements Function2 {
    /**
     * Chooses the branch in invoke and so fixes the type content must have. Any value outside 0 to
     * 10 falls to the default drawer branch, which expects a Function2.
     */
    public final int kind;
    public final Object content;
    /**
     * Global item index for kinds 0 and 3. For every other kind it holds the changed flags, which
     * get bit 0 set and pass through updateChangedFlags.
     */
    public final int index;

    public ComposableItemLambda(Object content, int index, int kind) {
        this.kind = kind;
        this.content = content;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                LazyListItemProviderImpl lazyListItem = (LazyListItemProviderImpl) this.content;
                Composer composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                // The body runs unless the low two bits of changed equal 2 and the composer
                // permits skipping. When it is skipped, skipToGroupEnd moves the composer past
                // this group so the slot table stays in step.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // The start and end trace calls bracket the item composition, and each is
                        // only made while tracing is active.
                        ComposerKt.traceEventStart(-824725566, changed, -1, "androidx.compose.foundation.lazy.LazyListItemProviderImpl.Item.<anonymous> (LazyListItemProvider.kt:78)");
                    }
                    LazyLayoutIntervalContent intervalContent = (LazyLayoutIntervalContent) lazyListItem.intervalContent;
                    IntervalList<LazyListInterval> intervals = intervalContent.getIntervals();
                    int i2 = this.index;
                    // intervals.get returns the interval whose range contains the global index, so
                    // index must lie within the list's total item count.
                    IntervalList.Interval<LazyListInterval> interval = intervals.get(i2);
                    LazyListInterval value = interval.getValue();
                    // Converts the global index to the index inside the interval that the item
                    // lambda expects. For example, an interval starting at 5 turns global index 7
                    // into local index 2.
                    int startIndex = i2 - interval.getStartIndex();
                    // The item lambda receives the provider's item scope, the local index, the
                    // composer and changed flags of 0.
                    value.getItem().invoke(lazyListItem.getItemScope(), Integer.valueOf(startIndex), composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                BasketResponse it = (BasketResponse) this.content;
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                // ORing in 1 sets bit 0 before updateChangedFlags, marking the restarted call as
                // forced. For example, a stored value of 4 becomes 5. Every non-item branch below
                // does the same with its own composable.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                BasketOrderSummaryUIKt.BasketSummaryImportDuties(it, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            case 2:
                BasketProduct product = (BasketProduct) this.content;
                Composer composer3 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                BasketProductCardKt.BasketItemTaxesAndDuties(product, composer3, updateChangedFlags2);
                return Unit.INSTANCE;
            case 3:
                PagerLazyLayoutItemProvider pagerLazyLayoutItemProvider = (PagerLazyLayoutItemProvider) this.content;
                Composer composer4 = (Composer) p1;
                int changed2 = ((Integer) p2).intValue();
                if (composer4.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1142237095, changed2, -1, "androidx.compose.foundation.pager.PagerLazyLayoutItemProvider.Item.<anonymous> (LazyLayoutPager.kt:221)");
                    }
                    // Same lookup and local-index arithmetic as the list branch, but against the
                    // pager's interval content.
                    IntervalList<PagerIntervalContent> intervals2 = pagerLazyLayoutItemProvider.intervalContent.getIntervals();
                    int i3 = this.index;
                    IntervalList.Interval<PagerIntervalContent> interval2 = intervals2.get(i3);
                    PagerIntervalContent value2 = interval2.getValue();
                    int startIndex2 = i3 - interval2.getStartIndex();
                    // Pager items get the shared PagerScopeImpl.INSTANCE as their scope, instead
                    // of a scope taken from the provider as in the list branch.
                    value2.getItem().invoke(PagerScopeImpl.INSTANCE, Integer.valueOf(startIndex2), composer4, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                MembershipManager.MembershipState state = (MembershipManager.MembershipState) this.content;
                Composer composer5 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                RewardsKeyHistoryBottomSheetContentKt.RewardsKeyHistoryBottomSheetHeader(state, composer5, updateChangedFlags3);
                return Unit.INSTANCE;
            case 5:
                RewardsPageRenewalMainContent content = (RewardsPageRenewalMainContent) this.content;
                Composer composer6 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                RewardsRenewalBottomSheetContentKt.RewardsRenewalBottomSheetContent(content, composer6, updateChangedFlags4);
                return Unit.INSTANCE;
            case 6:
                // The list is passed on as a raw List, so its element type is not checked here.
                List text = (List) this.content;
                Composer composer7 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                RewardsRenewalBottomSheetContentKt.RewardsRenewalUnorderedListItem(text, composer7, updateChangedFlags5);
                return Unit.INSTANCE;
            case 7:
                TextFieldSelectionManager selectionManager = (TextFieldSelectionManager) this.content;
                Composer composer8 = (Composer) p1;
                ((Integer) p2).intValue();
                // The forced flags are computed inline, but the rule is the same as in the other
                // branches.
                CoreTextFieldKt.TextFieldCursorHandle(selectionManager, composer8, RecomposeScopeImplKt.updateChangedFlags(this.index | 1));
                return Unit.INSTANCE;
            case 8:
                InfiniteTransition transition = (InfiniteTransition) this.content;
                Composer composer9 = (Composer) p1;
                ((Integer) p2).intValue();
                // Calls the transition's own run composable with the forced flags, so the
                // transition is driven from this composer.
                transition.run$animation_core(composer9, RecomposeScopeImplKt.updateChangedFlags(this.index | 1));
                return Unit.INSTANCE;
            case 9:
                SpecialBrandType brandType = (SpecialBrandType) this.content;
                Composer composer10 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                ProductDetailsTopLogoRowKt.ProductDetailsTopLogoRow(brandType, composer10, updateChangedFlags6);
                return Unit.INSTANCE;
            case 10:
                String path = (String) this.content;
                Composer composer11 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                DrawerUiKt.drawerRowIcon(path, composer11, updateChangedFlags7);
                return Unit.INSTANCE;
            // Any kind above 10 or below 0 lands here, and the cast fails unless content is a
            // Function2.
            default:
                Function2 content2 = (Function2) this.content;
                Composer composer12 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                DrawerUiKt.drawerSocialUi(content2, composer12, updateChangedFlags8);
                return Unit.INSTANCE;
        }
    }
}
