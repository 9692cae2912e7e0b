/*
 * Restart lambda for FormTextField_qQpqTRc. It saves all twenty-two arguments of one call along
 * with three changed words and a defaults mask. When Compose invokes it with a Composer, it
 * replays the call with bit 0 forced on the first word, so the field recomposes rather than being
 * skipped.
 */
package forms.composable;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FormTextFieldContent implements Function2 {
    public final String value;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final boolean flag;
    public final String label;
    public final Function2 leading;
    public final Function2 trailing;
    public final boolean flag2;
    public final boolean flag3;
    /**
     * A plain float is stored as is and passed in the same position it was received.
     */
    public final float dp;
    public final boolean flag4;
    public final Function2 support;
    public final TextStyle textStyle;
    public final Function2 placeholder;
    public final String text;
    public final VisualTransformation visualTransformation;
    public final int number;
    public final KeyboardActions keyboardActions;
    public final int number2;
    public final String str;
    public final String str2;
    public final String str3;
    /**
     * Twenty-two parameters need 66 change bits, which cannot fit in one int. changed covers the
     * first ten parameters, changed1 the next ten, and changed2 the last two (str2 and str3).
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    /**
     * defaults marks the parameters that used their default values. It is passed through as saved,
     * so those parameters are recomputed on the re-call.
     */
    public final int defaults;

    public FormTextFieldContent(String value, Function1 onValueChange, Modifier modifier, boolean flag, String label, Function2 leading, Function2 trailing, boolean flag2, boolean flag3, float dp, boolean flag4, Function2 support, TextStyle textStyle, Function2 placeholder, String text, VisualTransformation visualTransformation, int number, KeyboardActions keyboardActions, int number2, String str, String str2, String str3, int changed, int changed1, int changed2, int defaults) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.flag = flag;
        this.label = label;
        this.leading = leading;
        this.trailing = trailing;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.dp = dp;
        this.flag4 = flag4;
        this.support = support;
        this.textStyle = textStyle;
        this.placeholder = placeholder;
        this.text = text;
        this.visualTransformation = visualTransformation;
        this.number = number;
        this.keyboardActions = keyboardActions;
        this.number2 = number2;
        this.str = str;
        this.str2 = str2;
        this.str3 = str3;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // bit 0 belongs only to the first word. Setting it on changed1 or changed2 would mark a
        // parameter bit instead.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The second and third words are converted without adding bit 0.
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed2);
        // The argument order must match the saved field order exactly, because each changed word
        // describes parameters by position.
        FormTextFieldKt.FormTextField_qQpqTRc(this.value, this.onValueChange, this.modifier, this.flag, this.label, this.leading, this.trailing, this.flag2, this.flag3, this.dp, this.flag4, this.support, this.textStyle, this.placeholder, this.text, this.visualTransformation, this.number, this.keyboardActions, this.number2, this.str, this.str2, this.str3, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3, this.defaults);
        return Unit.INSTANCE;
    }
}
