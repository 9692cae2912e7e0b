/*
 * Replays one of two composables given a heading, a list and a one-argument callback: caseId 0
 * redraws the FAQ section, any other value the how-to-earn-keys page; both receive the captured
 * flags with the lowest bit set through updateChangedFlags.
 */
package rewards.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class RewardsFaqsLambda implements Function2 {
    public final int caseId;
    public final String title;
    public final List items;
    public final Function1 callback;
    public final int changedFlags;

    /**
     * Parameter order is flags, caseId, heading, list, callback, unlike the field order.
     */
    public RewardsFaqsLambda(final int $changed, final int caseId, final String heading, final List faqs, final Function1 selectFaq) {
        this.caseId = caseId;
        this.title = heading;
        this.items = faqs;
        this.callback = selectFaq;
        this.changedFlags = $changed;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        int caseId = this.caseId;
        Composer $composer = (Composer) composer;
        ((Integer) changed).intValue();
        // Only 0 has its own case; every other value goes to the how-to-earn-keys page, which gets
        // the same three arguments in the same order.
        switch (caseId) {
            case 0: {
                final int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                RewardsPageFaqsUIKt.RewardsPageFaqsUI(this.title, this.items, this.callback, $composer, $changed);
                return Unit.INSTANCE;
            }
            default: {
                final int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                HowToEarnKeysPageKt.RewardsPageHowToEarnKeys(this.title, this.items, this.callback, $composer, $changed);
                return Unit.INSTANCE;
            }
        }
    }

}
