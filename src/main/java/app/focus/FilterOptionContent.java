/*
 * One Function2 class restarts either of two composables: an email sign-up radio button or a
 * top-level product-list filter item. Each constructor stores its arguments in the same shared
 * fields and sets kind. invoke then casts the fields back according to kind before it calls the
 * composable.
 */
package app.focus;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.norralix.android.shop.productlist.model.ProductListFilterOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.productlist.ProductListUiState;
import productlist.ui.ProductListFilterBottomSheetContentKt;

import androidx.compose.ui.Modifier;

public final class FilterOptionContent implements Function2 {


    /**
     * 0 means the radio button and 1 means the filter item; the second constructor sets 0 and the
     * first sets 1.
     */
    public final int kind;
    public final Object topLevel;
    /**
     * What each field holds depends on kind. For kind 0, topLevel holds the label, state the click
     * callback, onChange the modifier and expanded the selected flag.
     */
    public final Object state;
    public final Object onChange;
    public final int flags;
    public final boolean expanded;

    public FilterOptionContent(ProductListFilterOption.TopLevel option, ProductListUiState uiState,
                               boolean expanded, Function1 onOptionSelected, int flags) {
        this.kind = 1;
        this.topLevel = option;
        this.state = uiState;
        this.expanded = expanded;
        this.onChange = onOptionSelected;
        this.flags = flags;
    }

    public FilterOptionContent(boolean selected, String label, Function0 onClick, Modifier modifier, int flags) {
        this.kind = 0;
        this.expanded = selected;
        this.topLevel = label;
        this.state = onClick;
        this.onChange = modifier;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object o, Object o1) {

        switch (kind) {

            // kind 0: email sign-up radio button
            case 0: {
                Composer composer = (Composer) o;
                int changedParam = ((Integer) o1).intValue();
                String label = (String) this.topLevel;
                Function0 onClick = (Function0) this.state;
                Modifier modifier = (Modifier) this.onChange;
                int $changed2 = this.flags;

                // The saved flags get bit 0 set before updateChangedFlags, so flags 4 becomes 5,
                // for example. The composable is then called again with the captured arguments.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags($changed2 | 1);
                RegisterScreenKt.EmailSignUpRadioButton(expanded, label, onClick, modifier, composer, updatedChanged);
                return Unit.INSTANCE;
            }

            // other kinds: top-level product list filter item
            default: {
                Composer composer = (Composer) o;
                int i = ((Integer) o1).intValue();
                ProductListFilterOption.TopLevel _option = (ProductListFilterOption.TopLevel) this.topLevel;
                ProductListUiState uiState = (ProductListUiState) this.state;
                Function1 onOptionSelected = (Function1) this.onChange;
                int $changed2 = this.flags;

                // This follows the same restart path as kind 0, using the option, UI state,
                // expanded flag and selection callback captured by the first constructor.
                ProductListFilterBottomSheetContentKt.TopLevelFilterItem(_option, uiState, this.expanded, onOptionSelected, composer, RecomposeScopeImplKt.updateChangedFlags($changed2 | 1));
                return Unit.INSTANCE;
            }

        }

    }

}
