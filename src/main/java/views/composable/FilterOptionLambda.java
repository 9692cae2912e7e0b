/*
 * Serves two unrelated composable calls through one Function2, chosen by caseIndex, which each
 * constructor fixes. The first constructor sets 0 and leads invoke to
 * SnackbarLinkContentKt.SnackbarLink; the second sets 1 and leads to
 * ProductListFilterBottomSheetContentKt.topLevelFilterItem. Fields typed Object or kotlin.Function
 * hold the values of either case, so invoke casts them back to the types its branch expects.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.norralix.android.shop.productlist.model.ProductListFilterOption;
import app.productlist.ProductListUiState;
import productlist.ui.ProductListFilterBottomSheetContentKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FilterOptionLambda implements Function2 {
    /**
     * Any value other than 0 takes the default branch; the shown constructors can only set 0 or 1.
     */
    public final int caseIndex;
    public final Object option;
    public final boolean selected;
    public final Object state;
    /**
     * Holds a Function0 in case 0 and a Function1 in case 1. The branch's cast throws if the other
     * kind is stored.
     */
    public final kotlin.Function onSelect;
    public final int changedFlags;

    public FilterOptionLambda(final androidx.compose.foundation.layout.b1_2 activeIcons,
                       final boolean b,
                       final String activityDeeplinkId,
                       final kotlin.jvm.functions.Function0 deeplinkSource,
                       final int changedFlags) {
        // Here the String goes into state and the boolean into selected, even though the boolean
        // is the second parameter.
        this.caseIndex = 0;
        this.option = activeIcons;
        this.selected = b;
        this.state = activityDeeplinkId;
        this.onSelect = deeplinkSource;
        this.changedFlags = changedFlags;
    }

    public FilterOptionLambda(
        final ProductListFilterOption.TopLevel option,
        final ProductListUiState state,
        final boolean selected,
        final kotlin.jvm.functions.Function1 onRemoveClick,
        final int changedFlags) {

        this.caseIndex = 1;
        this.option = option;
        this.state = state;
        this.selected = selected;
        this.onSelect = onRemoveClick;
        this.changedFlags = changedFlags;
    }

    /**
     * The Composer is cast once before the switch and shared by both branches. The integer
     * argument is unboxed only as a type check and is otherwise unused.
     */
    @Override
    public final Object invoke(final Object composer,
                               final Object changed) {
        int flags;
        final Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        
        switch (caseIndex) {

            case 0:
                androidx.compose.foundation.layout.b1_2 activeIcons = (androidx.compose.foundation.layout.b1_2) option;
                String s = (String) state;
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) onSelect;
                boolean b = selected;
                // Both branches force the lowest flag bit the same way before updateChangedFlags;
                // for example, captured 4 becomes 5.
                flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

                SnackbarLinkContentKt.SnackbarLink
                    (   activeIcons,
                        b,
                        s,
                        function0,
                        composerImpl,
                        flags
                    );
                break;
            default:
                ProductListFilterOption.TopLevel option = (ProductListFilterOption.TopLevel) this.option;
                ProductListUiState state = (ProductListUiState) this.state;
                kotlin.jvm.functions.Function1 onRemoveClick = (kotlin.jvm.functions.Function1) onSelect;
                boolean selected = this.selected;
                flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

                // The four stored values return in the order of the second constructor's
                // parameters.
                ProductListFilterBottomSheetContentKt.topLevelFilterItem(
                    option,
                    state,
                    selected,
                    onRemoveClick,
                    composerImpl, flags
                );
                break;
        }
        return Unit.INSTANCE;
    }
}
