/*
 * Replays one of five Compose calls, each taking one captured object and a boolean, chosen by
 * classId when invoked with a Composer and an Integer. Both constructors fill the same three
 * fields and differ only in parameter order, the second accepting a kotlin.h_2 as the object.
 * Every branch sets bit 0 of the stored change flags and passes them through updateChangedFlags.
 * The Integer argument is only type-checked, never used.
 */
package basket.composable;

import app.ui.lambdas.BasketUiState;

import app.carousel.StandardProductCarouselItemDetailsKt;

import app.ui.composables.CommunicationPreferencesUIKt;

import com.norralix.android.views.model.StandardProductCarouselProduct;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import j0.k0_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import rewards.composable.RewardsPageNonMemberHeaderKt;

import u0.c1_2;

public final class ComposeCallbackWrapper implements Function2 {
    /**
     * Values 0 to 3 pick a specific call. Any other value falls to the default PricesRow branch,
     * which then requires p to be a StandardProductCarouselProduct.
     */
    public final int classId;
    public final int changed;
    public final Object p;
    public final boolean flag;

    public ComposeCallbackWrapper(Object object, boolean z, int changed, int classId) {
        this.classId = classId;
        this.p = object;
        this.flag = z;
        this.changed = changed;
    }

    /**
     * Takes the flag before the object. Both constructors store the same fields, so instances
     * built either way behave identically for a given classId.
     */
    public ComposeCallbackWrapper(boolean z, kotlin.h_2 object, int changed, int classId) {
        this.classId = classId;
        this.flag = z;
        this.p = object;
        this.changed = changed;
    }

    /**
     * A null or non-Integer second argument throws on the cast or unboxing before any branch's
     * composable is called.
     */
    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.classId) {
            case 0:
                BasketUiState basketUiState = (BasketUiState) this.p;
                Composer $composer = (Composer) object;
                ((Integer) object2).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BasketOrderSummaryUIKt.BasketSummaryDialogs(basketUiState, this.flag, $composer, $changed);
                Unit unit = Unit.INSTANCE;
                return unit;
            case 1:
                Function1 function1 = (Function1) this.p;
                Composer $composer2 = (Composer) object;
                ((Integer) object2).intValue();
                // Unlike the other branches, Content takes the boolean first and the Function1
                // second.
                CommunicationPreferencesUIKt.Content(this.flag, function1, $composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                Function0 function0 = (Function0) this.p;
                Composer $composer3 = (Composer) object;
                ((Integer) object2).intValue();
                int $changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                RewardsPageNonMemberHeaderKt.RewardsPageNonMemberCheckbox(this.flag, function0, $composer3, $changed2);
                return Unit.INSTANCE;

            case 3:
                c1_2 sheetBase = (c1_2) this.p;
                Composer $composer4 = (Composer) object;
                ((Integer) object2).intValue();
                int $changed3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                k0_2.b(sheetBase, this.flag, $composer4, $changed3);
                return Unit.INSTANCE;
            default:
                StandardProductCarouselProduct productCarousel = (StandardProductCarouselProduct) this.p;
                Composer $composer5 = (Composer) object;
                ((Integer) object2).intValue();
                int $changed4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                StandardProductCarouselItemDetailsKt.PricesRow(productCarousel, this.flag, $composer5, $changed4);
                return Unit.INSTANCE;
        }
    }
}
