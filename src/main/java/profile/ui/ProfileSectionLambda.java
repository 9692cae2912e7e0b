/*
 * Stores the item list, map, divider flag, column count, content lambda and changed flags of a
 * ProfileSectionUI call. It calls ProfileSectionUI again with exactly those values when Compose
 * recomposes.
 */
package profile.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposition lambda for ProfileSectionUI.
public final class ProfileSectionLambda implements Function2 {
    public final List items;
    public final Map map;
    public final boolean showDivider;
    public final int columns;
    public final Function2 content;
    public final int changed;

    public ProfileSectionLambda(List items, Map map, boolean showDivider, int columns, Function2 content, int changed) {
        this.items = items;
        this.map = map;
        this.showDivider = showDivider;
        this.columns = columns;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        Composer composer = (Composer) arg0;
        ((Integer) arg1).intValue();
        // Setting bit 0 on the captured flags is the only change made. The list and map references
        // are passed as held, and the Integer second argument is unboxed but ignored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ProfileSectionKt.ProfileSectionUI(this.items, this.map, this.showDivider, this.columns, this.content, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
