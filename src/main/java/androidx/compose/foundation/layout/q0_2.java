/*
 * Restart function that re-runs FlowRow with the modifier, arrangements, vertical alignment,
 * per-row item limit, line limit and content captured at construction. Each invoke ignores the
 * Integer argument's value, sets bit 0 of the stored changed flags, passes them through
 * updateChangedFlags, and forwards the stored defaults value unchanged.
 */
package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class q0_2 implements Function2 {
    public final int l;
    public final int m;
    public final Function3 j;
    public final Arrangement.Horizontal c;
    public final Alignment.Vertical e;
    public final Modifier a;
    public final int g;
    public final int h;
    public final Arrangement.Vertical d;

    /**
     * Constructor parameters follow the FlowRow argument order used in invoke; the field letters
     * do not, so match fields by assignment.
     */
    public q0_2(Modifier modifier, Arrangement.Horizontal horizontalArrangement, Arrangement.Vertical verticalArrangement, Alignment.Vertical verticalAlignment, int maxItemsInEachRow, int maxLines, Function3 content, int changed, int defaults) {
        this.a = modifier;
        this.c = horizontalArrangement;
        this.d = verticalArrangement;
        this.e = verticalAlignment;
        this.g = maxItemsInEachRow;
        this.h = maxLines;
        this.j = content;
        this.l = changed;
        this.m = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // e.g. a stored changed value of 48 becomes 49 before updateChangedFlags rewrites it.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.l | 1);
        // defaults is forwarded exactly as captured, unlike changed.
        int defaults = this.m;
        t0_2.FlowRow(this.a, this.c, this.d, this.e, this.g, this.h, this.j, composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
