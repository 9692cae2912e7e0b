package forms.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Re-calls FormDropdownRow with the arguments captured at the first call.
 */
public final class FormDropdownRowContent2 implements Function2 {
    public final List list;
    public final Function1 function1;
    public final Modifier modifier;
    public final boolean flag;
    public final String str;
    public final boolean flag2;
    public final String str2;
    public final TextStyle textStyle;
    public final String str3;
    public final String str4;
    public final String str5;
    public final Function2 function2;
    public final int changed;
    public final int changed1;
    public final int defaults;

    public FormDropdownRowContent2(List list, Function1 function1, Modifier modifier, boolean flag, String str, boolean flag2, String str2, TextStyle textStyle, String str3, String str4, String str5, Function2 function2, int changed, int changed1, int defaults) {
        this.list = list;
        this.function1 = function1;
        this.modifier = modifier;
        this.flag = flag;
        this.str = str;
        this.flag2 = flag2;
        this.str2 = str2;
        this.textStyle = textStyle;
        this.str3 = str3;
        this.str4 = str4;
        this.str5 = str5;
        this.function2 = function2;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing 1 sets bit 0, which composables pass to shouldExecute to force the re-call to
        // run. FormDropdownRow's 12 parameters need two flag words at 3 bits each, 10 per word.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Only the first flag word carries the forcing bit.
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // defaults goes through unchanged, so parameters that took defaults on the first call take
        // them again.
        FormDropdownKt.FormDropdownRow(this.list, this.function1, this.modifier, this.flag, this.str, this.flag2, this.str2, this.textStyle, this.str3, this.str4, this.str5, this.function2, composer, updateChangedFlags, updateChangedFlags2, this.defaults);
        return Unit.INSTANCE;
    }
}
