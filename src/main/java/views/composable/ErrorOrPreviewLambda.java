/*
 * Redraws one of two wrappers around a captured composable content function: variant 0 uses
 * StandardModuleCardImageWrapper, and any other variant uses drawerSocialUi. Both receive the
 * content and the stored mask with bit 0 set.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import toolbar.DrawerUiKt;

public final class ErrorOrPreviewLambda implements Function2 {
    public final int variant;
    public final Function2 content;
    public final int changed;

    public ErrorOrPreviewLambda(Function2 function2, int changed, int variant) {
        this.variant = variant;
        this.content = function2;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object changedInt) {
        Unit unit;
        Composer composer = (Composer) obj;
        ((Integer) changedInt).intValue();
        // The composer and the caller's Integer are unpacked before the switch, so both branches
        // share them, and only the called composable differs.
        switch (this.variant) {
            case 0:
                int wrapperChanged = this.changed | 1;
                StandardModuleCardKt.StandardModuleCardImageWrapper(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(wrapperChanged));
                unit = Unit.INSTANCE;
                return unit;
            default:
                int drawerChanged = this.changed | 1;
                DrawerUiKt.drawerSocialUi(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(drawerChanged));
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
