/*
 * Restart lambda for FormPasswordTextField_R2QeaNw. It saves the ten arguments of one call plus
 * that call's changed and default words. When invoked with a Composer, it repeats the call with
 * bit 0 set so the field redraws instead of skipping.
 */
package forms.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FormPasswordTextFieldContent implements Function2 {
    public final String value;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final boolean flag;
    public final String label;
    public final boolean flag2;
    public final int number;
    public final String placeholder;
    public final String str;
    public final String str2;
    /**
     * One word is enough here: ten parameters at three bits each use 30 bits, and with the force
     * bit that makes 31, which fits in an int.
     */
    public final int changed;
    public final int defaults;

    public FormPasswordTextFieldContent(String value, Function1 onValueChange, Modifier modifier, boolean flag, String label, boolean flag2, int number, String placeholder, String str, String str2, int changed, int defaults) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.flag = flag;
        this.label = label;
        this.flag2 = flag2;
        this.number = number;
        this.placeholder = placeholder;
        this.str = str;
        this.str2 = str2;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // bit 0 forces the re-call to execute. defaults is passed on unchanged, so the same
        // parameters fall back to their defaults again.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        PasswordTextFieldKt.FormPasswordTextField_R2QeaNw(this.value, this.onValueChange, this.modifier, this.flag, this.label, this.flag2, this.number, this.placeholder, this.str, this.str2, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
