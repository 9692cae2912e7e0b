/*
 * Replays InfoUIHeader under recomposition with the three strings, the expanded flag and the
 * callback kept at construction. invoke forwards them in the stored order, then the Composer, then
 * the change word with bit 0 set after updateChangedFlags, then the defaults mask unchanged.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class InfoUIHeaderLambda
implements Function2 {
    public final String $titleSetting;
    public final String $subheadingKey;
    public final boolean $isExpanded;
    public final int $$changed;
    public final int $$default;
    public final String $testTagKey;
    public final Function0 $callback;

    public InfoUIHeaderLambda(String titleSetting, String subheadingKey, String testTagKey, boolean isExpanded, Function0 callback, int changed, int defaults) {
        this.$titleSetting = titleSetting;
        this.$subheadingKey = subheadingKey;
        this.$testTagKey = testTagKey;
        this.$isExpanded = isExpanded;
        this.$callback = callback;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        Composer composer = (Composer)object;
        ((Integer)changed).intValue();
        // With $$changed at 6, for example, 6 | 1 gives 7 before updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // titleSetting, subheadingKey and testTagKey are all Strings in the first three positions.
        // Reordering them compiles but swaps the texts.
        InfoUIHeaderKt.InfoUIHeader(this.$titleSetting, this.$subheadingKey, this.$testTagKey, this.$isExpanded, this.$callback, composer, updateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
