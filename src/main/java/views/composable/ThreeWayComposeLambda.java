/*
 * Repeats one of three single-text composable calls chosen by caseIndex: AlertMessage for 0,
 * drawerRowTitle for 1 and selectedFilterPill for any other value. Each branch forces the lowest
 * bit of the captured flags through updateChangedFlags and passes the stored text.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import toolbar.DrawerUiKt;
import productlist.ui.ProductListFilterBottomSheetContentKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThreeWayComposeLambda implements Function2 {

    public final int caseIndex;
    public final String text;
    public final int changedFlags;

    /**
     * The case is the last constructor argument, after the flags, so a caller that swaps the two
     * ints gets a different branch.
     */
    public ThreeWayComposeLambda(
        final String label,
        final int changedFlags,
        final int anotherCaseIndex) {
        this.caseIndex = anotherCaseIndex;
        this.text = label;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(
        final Object p1,
        final Object p2) {
        int caseIndex = this.caseIndex;
        Composer composer = (Composer) p1;
        Integer changed = (Integer) p2;

        switch (caseIndex) 
        {
            case 0:
            {
                changed.intValue();
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                AlertKt.AlertMessage(this.text, composer, changedFlags2);

                return Unit.INSTANCE;
            }
            case 1:
            {
                // getClass here only forces a null check on the boxed integer, as the intValue
                // calls do in the other branches; the integer's value is unused everywhere.
                changed.getClass();
                int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                DrawerUiKt.drawerRowTitle(this.text, composer, changedFlags3);

                return Unit.INSTANCE;
            }
            default:
            {
                changed.intValue();
                int changedFlags4 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ProductListFilterBottomSheetContentKt.selectedFilterPill(this.text, composer, changedFlags4);

                return Unit.INSTANCE;
            }
        }
    }
}
