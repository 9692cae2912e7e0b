/*
 * Repeats the categoryItems composable when invoked with a Composer, using a stored size, list
 * state, UI state, change callback and Density. There is a single target, so there is no classId
 * switch. invoke only sets bit 0 of the stored changed mask through updateChangedFlags and passes
 * everything on.
 */
package app.ui.components;

import app.ui.lambda.q0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import brands.atoz.BrandsAToZUIState;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.unit.Density;

public final class AltSlotContentInvoker implements Function2 {
    /**
     * Density handed to categoryItems, despite the field name.
     */
    public final Density button;
    public final float buttonSize;
    public final BrandsAToZUIState model;
    public final Function1 onChange;
    /**
     * Changed mask from the original call. The changed argument from the caller is not used for
     * the flags.
     */
    public final int changed;
    public final q0_2 state;

    public AltSlotContentInvoker(float buttonSize, int changed, q0_2 state, BrandsAToZUIState model, Function1 onChange, Density button) {
        this.model = model;
        this.state = state;
        this.buttonSize = buttonSize;
        this.button = button;
        this.onChange = onChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        BrandsAToZUIState brandsAToZUIState = this.model;
        q0_2 listState = this.state;
        Density density = this.button;
        // categoryItems takes buttonSize and flags before the state and composer. The field named
        // button fills the Density parameter.
        BrandsAToZUIKt.categoryItems(this.buttonSize, flags, listState, composer, brandsAToZUIState, this.onChange, density);
        return Unit.INSTANCE;
    }
}
