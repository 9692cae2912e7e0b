/*
 * Holds the arguments of a ListItemDisplayFlag call so Compose can rerun it. invoke passes the
 * name, the two ints, the text style, the Composer, the adjusted change word and the defaults
 * mask, in the order the constructor took them.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recompose callback that reruns ListItemDisplayFlag with the captured arguments.
 */
public final class ListItemDisplayFlagLambda
implements Function2 {
    public final String $name;
    public final int $fontWeight;
    public final int $isLocked;
    public final androidx.compose.ui.text.TextStyle $fontSize;
    public final int $$changed;
    public final int $$default;

    public ListItemDisplayFlagLambda(String name, int fontWeight, int isLocked, androidx.compose.ui.text.TextStyle fontSize, int changed, int defaults) {
        this.$name = name;
        this.$fontWeight = fontWeight;
        this.$isLocked = isLocked;
        this.$fontSize = fontSize;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        Composer composer = (Composer)object;
        ((Integer)changed).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ListItemDisplayFlagKt.ListItemDisplayFlag(this.$name, this.$fontWeight, this.$isLocked, this.$fontSize, composer, updateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
