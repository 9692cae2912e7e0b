/*
 * Wraps a kept content lambda in one of three hosting composables during recomposition: mode 0
 * uses IconHolder, mode 1 uses PlatformMaterialTheme, and every other mode uses ContentHolder.
 * Each path sets bit 0 of the kept change word, passes it through updateChangedFlags, and forwards
 * the content and the Composer.
 */
package views.composable;

import androidx.compose.material.MaterialTheme_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import toolbar.ToolbarBadgeIconKt;

public final class MultiContentLambda2
implements Function2 {
    public final int $mode;
    public final Function2 $content;
    public final int $$changed;

    public MultiContentLambda2(Function2 content, int changed, int mode) {
        this.$mode = mode;
        this.$content = content;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object changedArg) {
        Composer composer = (Composer)object;
        // The cast runs for every mode, so a non-Integer fails in all of them. Only mode 1 unboxes
        // the value, so a null throws only there.
        Integer changed = (Integer)changedArg;
        // The mode picks which composable wraps the content
        switch (this.$mode) {
            case 0: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                StandardTextFieldKt.IconHolder(this.$content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                changed.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                MaterialTheme_androidKt.PlatformMaterialTheme(this.$content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ToolbarBadgeIconKt.ContentHolder(this.$content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
