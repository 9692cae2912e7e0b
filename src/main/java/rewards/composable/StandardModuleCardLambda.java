/*
 * Replays one of two composables given StandardModuleCardData and a one-argument callback: caseId
 * 0 redraws the editorial block buttons, any other value the two-tile card; both get the captured
 * flags with the lowest bit set via updateChangedFlags.
 */
package rewards.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.norralix.android.views.model.StandardModuleCardData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StandardModuleCardLambda implements Function2 {

    public final int caseId;
    public final StandardModuleCardData data;
    public final Function1 callback;
    public final int changedFlags;

    /**
     * Parameter order is data, callback, flags, caseId.
     */
    public StandardModuleCardLambda(final StandardModuleCardData standardModuleCardData, final Function1 callAction, final int $changed, final int caseId) {
        this.caseId = caseId;
        this.data = standardModuleCardData;
        this.callback = callAction;
        this.changedFlags = $changed;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        int caseId = this.caseId;
        Composer $composer = (Composer) composer;
        ((Integer) changed).intValue();
        // Only 0 has its own case; every other value, negatives included, draws the two-tile card
        // with the same data and callback.
        switch (caseId) {
            case 0: {
                final int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                RewardsPageEditorialBlockKt.RewardsEditorialBlockButtons(this.data, this.callback, $composer, $changed);
                return Unit.INSTANCE;
            }
            default: {
                final int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                RewardsPageTwoTilesKt.RewardsTwoTileCard(this.data, this.callback, $composer, $changed);
                return Unit.INSTANCE;
            }
        }
    }

}
