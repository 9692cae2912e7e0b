/*
 * Replays one of two composables with the arguments of its first call: caseId 0 redraws the
 * key-history pager content for a tab, any other value redraws the category tree rows. Each
 * constructor fixes caseId and fills the item, the untyped value, the int argument and the
 * callback; invoke casts them back and forwards the stored bitmask, lowest bit set, through
 * updateChangedFlags.
 */
package rewards.composable;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import categorytree.CategoryTreeUiKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;

import java.util.List;

public final class ContentSourceLambda implements Function2 {

    public final int caseId;
    public final Object item;
    /**
     * Int argument passed through untouched: third parameter of the pager content in case 0,
     * second parameter of categoryTreeRows otherwise.
     */
    public final int comparingElements;
    public final Object comparingValue;
    public final Function callback;
    public final int $changed;

    /**
     * Always builds caseId 1: context in item, the Pair in comparingValue and a two-argument
     * callback.
     */
    public ContentSourceLambda(final Context context, final int $parentComposer, final Pair categories, final Function2 onCategoriesScrolled, final int $changed) {
        this.caseId = 1;
        this.item = context;
        this.comparingElements = $parentComposer;
        this.comparingValue = categories;
        this.callback = onCategoriesScrolled;
        this.$changed = $changed;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        // Only 0 has its own case; 1 and any other value take the default branch, which casts item
        // to Context, so a tab stored under another caseId fails with ClassCastException.
        switch (this.caseId) {
            case 0: {
                final RewardsKeyHistoryTab tab = (RewardsKeyHistoryTab) this.item;
                final List order = (List) this.comparingValue;
                final Function1 onSelect = (Function1) this.callback;
                final Composer $composer = (Composer) composer;
                ((Integer) changed).intValue();
                final int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                RewardsKeyHistoryBottomSheetContentKt.RewardsKeyHistoryBottomSheetPagerContent(tab, order, this.comparingElements, onSelect, $composer, updatedFlags);
                return Unit.INSTANCE;
            }
            default: {
                final Context context = (Context) this.item;
                final Pair categories = (Pair) this.comparingValue;
                final Function2 onCategoriesScrolled = (Function2) this.callback;
                final Composer $composer = (Composer) composer;
                ((Integer) changed).intValue();
                final int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                CategoryTreeUiKt.categoryTreeRows(context, this.comparingElements, categories, onCategoriesScrolled, $composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Always builds caseId 0: tab in item, the ordering list in comparingValue and a one-argument
     * callback.
     */
    public ContentSourceLambda(final RewardsKeyHistoryTab tab, final List order, final int pagerState, final Function1 callAction, final int $changed) {
        this.caseId = 0;
        this.item = tab;
        this.comparingValue = order;
        this.comparingElements = pagerState;
        this.callback = callAction;
        this.$changed = $changed;
    }
}
