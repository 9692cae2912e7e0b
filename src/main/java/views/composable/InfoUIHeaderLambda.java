package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recompose callback that reruns InfoUIHeader with the captured arguments.
 */
public final class InfoUIHeaderLambda
implements Function2 {
    public final String $title;
    public final String $subtitle;
    public final boolean $modifier;
    public final int $$changed;
    public final int $$default;
    public final String $backgroundColor;
    public final Function0 $onClick;

    public InfoUIHeaderLambda(String title, String subtitle, String backgroundColor, boolean modifier, Function0 onClick, int changed, int defaults) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$backgroundColor = backgroundColor;
        this.$modifier = modifier;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        Composer composer = (Composer)object;
        ((Integer)changed).intValue();
        // The passed flags are ignored. Bit 1 on the captured bits forces the rerun.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // title, subtitle and backgroundColor are all Strings in the first three positions.
        // Reordering them compiles but swaps the texts.
        InfoUIHeaderKt.InfoUIHeader(this.$title, this.$subtitle, this.$backgroundColor, this.$modifier, this.$onClick, composer, updateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
