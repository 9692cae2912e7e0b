/*
 * Restart function that serves two composables, chosen by which constructor built it: the FlowRow
 * constructor sets kind 0 and the text constructor sets kind 1. Shared Object and Function fields
 * hold differently typed values in each form, so invoke casts them back to the types its branch
 * needs before calling FlowRow or FormattedClickableText_kye4rC8. Both branches set bit 0 of the
 * stored changed flags, pass them through updateChangedFlags and forward the stored defaults value
 * unchanged.
 */
package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import java.util.List;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import views.composable.FormattedClickableTextKt;

public final class s0_2 implements Function2 {
    public final int g;
    public final int h;
    /**
     * Set only by the constructors: 0 for the FlowRow form, 1 for the text form; invoke treats any
     * non-zero value as the text form.
     */
    public final int a;
    /**
     * j, l, m and n are typed Object so both forms can share them; e.g. j holds a horizontal
     * arrangement in form 0 and a String in form 1.
     */
    public final Object j;
    public final Object l;
    public final Object m;
    public final Object n;
    /**
     * Typed as kotlin.Function so it can hold either the Function3 content lambda or the Function1
     * callback.
     */
    public final Function p;
    public final Modifier c;
    /**
     * d and e are the two int arguments: item and line limits in form 0, firstValue and
     * secondValue in form 1.
     */
    public final int d;
    public final int e;

    public s0_2(Modifier modifier, Arrangement.Horizontal horizontalArrangement, Arrangement.Vertical verticalArrangement, Alignment.Vertical verticalAlignment, int maxItemsInEachRow, int maxLines, a1_2 flowOverflow, Function3 content, int changed, int defaults) {
        this.c = modifier;
        this.j = horizontalArrangement;
        this.l = verticalArrangement;
        this.m = verticalAlignment;
        this.d = maxItemsInEachRow;
        this.e = maxLines;
        this.n = flowOverflow;
        this.p = content;
        this.g = changed;
        this.h = defaults;
        this.a = 0;
    }

    /**
     * Text form: each value is stored in the slot that invoke later reads back for the same
     * position in the FormattedClickableText_kye4rC8 call.
     */
    public s0_2(String str, List list, Modifier modifier, androidx.compose.ui.text.TextStyle textStyle, j3.c0_2 paragraphStyle, int firstValue, int secondValue, Function1 function1, int changed, int defaults) {
        this.j = str;
        this.l = list;
        this.c = modifier;
        this.m = textStyle;
        this.n = paragraphStyle;
        this.d = firstValue;
        this.e = secondValue;
        this.p = function1;
        this.g = changed;
        this.h = defaults;
        this.a = 1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int kind = this.a;
        switch (kind) {
            case 0:
                Arrangement.Horizontal horizontalArrangement = (Arrangement.Horizontal) this.j;
                Arrangement.Vertical verticalArrangement = (Arrangement.Vertical) this.l;
                Alignment.Vertical verticalAlignment = (Alignment.Vertical) this.m;
                // These casts would throw ClassCastException if a field held the other form's
                // type; each constructor pairs its values with the matching kind.
                a1_2 flowOverflow = (a1_2) this.n;
                Function3 content = (Function3) this.p;
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.g | 1);
                t0_2.FlowRow(this.c, horizontalArrangement, verticalArrangement, verticalAlignment, this.d, this.e, flowOverflow, content, composer, updateChangedFlags, this.h);
                return Unit.INSTANCE;
            // Reached for kind 1; the changed and defaults values get the same handling as in the
            // FlowRow branch.
            default:
                String str = (String) this.j;
                List list = (List) this.l;
                androidx.compose.ui.text.TextStyle textStyle = (androidx.compose.ui.text.TextStyle) this.m;
                j3.c0_2 paragraphStyle = (j3.c0_2) this.n;
                Function1 function1 = (Function1) this.p;
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.g | 1);
                FormattedClickableTextKt.FormattedClickableText_kye4rC8(str, list, this.c, textStyle, paragraphStyle, this.d, this.e, function1, composer, updateChangedFlags2, this.h);
                return Unit.INSTANCE;
        }
    }
}
