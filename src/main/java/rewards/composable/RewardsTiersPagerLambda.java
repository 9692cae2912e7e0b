/*
 * Draws one page of a horizontal pager of reward tiers. It looks up the tier for the page; a
 * missing tier yields an empty group, otherwise it reads pageIndexState, remembers one
 * MaxIntUpdater bound to that state and passes both to RewardsTiersBenefitsTier, so reports from
 * the tier can only raise the shared value.
 */
package rewards.composable;

import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableIntState;
import com.norralix.android.rewards.model.RewardsPageTierBenefits;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RewardsTiersPagerLambda implements Function4 {

    public final List items;
    public final BenefitsTheme tierState;
    public final int selectedIndex;
    public final MutableIntState pageIndexState;

    public RewardsTiersPagerLambda(final List items, final BenefitsTheme tierState, final int selectedIndex, final MutableIntState pageIndexState) {
        this.items = items;
        this.tierState = tierState;
        this.selectedIndex = selectedIndex;
        this.pageIndexState = pageIndexState;
    }

    @Override
    public final Object invoke(final Object pagerScope, final Object pageValue, final Object composer, final Object changed) {
        final PagerScope $this$HorizontalPager = (PagerScope) pagerScope;
        final int page = (Integer) pageValue;
        final Composer $composer = (Composer) composer;
        final int $changed = (Integer) changed;
        // Fails fast on a null pager scope before any composition work starts.
        Intrinsics.checkNotNullParameter($this$HorizontalPager, "$this$HorizontalPager");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1053066154, $changed, -1, "com.norralix.android.rewards.composable.RewardsTiersBenefitsPager.<anonymous> (RewardsTiersBenefits.kt:104)");
        }

        // getOrNull returns null for a page outside items, e.g. page 3 of a two-item list, instead
        // of throwing.
        final RewardsPageTierBenefits tier = (RewardsPageTierBenefits) CollectionsKt.getOrNull(this.items, page);
        if (tier == null) {
            // Each branch opens a replace group under its own key so Compose keeps the empty and
            // filled layouts apart.
            $composer.startReplaceGroup(1452725149);
            $composer.endReplaceGroup();
        }
        else {
            $composer.startReplaceGroup(1452725150);
            final MutableIntState pageIndexState = this.pageIndexState;
            // Reading the state during composition makes a later raise by the updater recompose
            // this page with the new value.
            final int currentIndex = pageIndexState.getIntValue();
            // The updater is created once and stored in the composition, so later recompositions
            // hand the target the same instance.
            Object updater = $composer.rememberedValue();
            if (updater == Composer.Companion.getEmpty()) {
                updater = new MaxIntUpdater(pageIndexState, 0);
                $composer.updateRememberedValue(updater);
            }

            // $changed << 3 & 0x380 moves this lambda's bits 4 to 6, which belong to page, to bits
            // 7 to 9, where page sits as the target's third argument: e.g. 0x10 gives 0x80, then |
            // 0x30000 gives 0x30080.
            RewardsTiersBenefitsKt.RewardsTiersBenefitsTier(tier, this.tierState, page, this.selectedIndex, currentIndex, (Function1) updater, $composer, $changed << 3 & 0x380 | 0x30000);
            $composer.endReplaceGroup();
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return Unit.INSTANCE;
    }
}
