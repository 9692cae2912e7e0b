/*
 * Repeats either a standard radio button or the brands scroll bubble when invoked with a Composer.
 * classId, set by the constructor, selects the call, and 0 goes to the default branch. The two int
 * slots swap roles between the variants. For the radio button, firstInt is the changed mask and
 * secondInt the defaults mask. For the bubble, firstInt is an index passed as it is and secondInt
 * is the changed mask.
 */
package app.ui.components;

import androidx.compose.foundation.layout.PaddingValues;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.unit.Density;

import views.composable.StandardRadioButtonKt;

public final class RadioButtonInvoker implements Function2 {
    // selects which composable this instance restarts
    public final int classId;
    public final Object firstArg;
    public final boolean flag;
    /**
     * A float passed unchanged as an argument in both calls.
     */
    public final float amount;
    public final int firstInt;
    public final Object secondArg;
    public final int secondInt;

    public RadioButtonInvoker(String text, boolean flag, float amount, int index, Density density, int changed) {
        this.classId = 0;
        this.firstArg = text;
        this.flag = flag;
        this.amount = amount;
        this.firstInt = index;
        this.secondArg = density;
        this.secondInt = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 1:
                // Only firstInt gets bit 0 set. secondInt goes through untouched as the defaults
                // mask.
                StandardRadioButtonKt.StandardRadioButton_DzVHIIc(this.flag, this.amount, (PaddingValues) this.firstArg, (Function0) this.secondArg, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            // classId 0 lands here. firstArg is the text and secondArg the Density.
            default:
                // Here secondInt is the mask that gets bit 0 set, and the bubble call takes no
                // defaults mask.
                BrandsAToZUIKt.scrollBubble((String) this.firstArg, this.flag, this.amount, this.firstInt, (Density) this.secondArg, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.secondInt | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets classId 1. The padding and click action go in the Object slots and both masks in the
     * int slots.
     */
    public RadioButtonInvoker(boolean flag, float amount, PaddingValues padding, Function0 onClick, int changed, int defaults) {
        this.classId = 1;
        this.flag = flag;
        this.amount = amount;
        this.firstArg = padding;
        this.secondArg = onClick;
        this.firstInt = changed;
        this.secondInt = defaults;
    }
}
