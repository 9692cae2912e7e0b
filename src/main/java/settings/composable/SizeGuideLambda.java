/*
 * Repeats one of two composables that each take a text and a Function1 callback, either the
 * edit-details header or the size guide info block. The composer comes from invoke's first
 * argument.
 */
package settings.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import shop.productdetails.composable.SizeGuideInfoKt;

public final class SizeGuideLambda implements Function2 {
    // selects which composable this lambda renders
    public final int variant;
    public final String text;
    public final Function1 onClick;
    public final int changed;

    /**
     * variant is the last constructor parameter yet is the only field invoke branches on.
     */
    public SizeGuideLambda(String text, Function1 onClick, int changed, int variant) {
        this.variant = variant;
        this.text = text;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        // Only 0 selects EditDetailsHeader; any other value, negatives included, falls to
        // SizeGuideInfo.
        switch (variant) {
            case 0:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    SettingsEditDetailsBottomSheetKt.EditDetailsHeader(text, onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    SizeGuideInfoKt.SizeGuideInfo(text, onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
