/*
 * Restart lambda for FormDropdownRow. It saves every argument of one call together with that
 * call's changed and default flag words. When Compose invokes it with a Composer, it repeats the
 * call with those saved values.
 */
package forms.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FormDropdownRowContent2 implements Function2 {
    /**
     * Held by reference and passed back as is. A list mutated elsewhere reaches the re-call in its
     * current state.
     */
    public final List items;
    public final Function1 itemSelectedIndex;
    public final Modifier modifier;
    public final boolean enabled;
    public final String hint;
    public final boolean required;
    public final String supportingText;
    public final TextStyle textStyle;
    public final String label;
    public final String helperText;
    public final String errorMessage;
    public final Function2 content;
    /**
     * changed and changed1 carry per-parameter change bits for the twelve parameters. At three
     * bits each that is 36 bits plus the force bit, more than one int holds. defaults is passed
     * through untouched.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    public FormDropdownRowContent2(List items, Function1 itemSelectedIndex, Modifier modifier, boolean enabled, String hint, boolean required, String supportingText, TextStyle textStyle, String label, String helperText, String errorMessage, Function2 content, int changed, int changed1, int defaults) {
        this.items = items;
        this.itemSelectedIndex = itemSelectedIndex;
        this.modifier = modifier;
        this.enabled = enabled;
        this.hint = hint;
        this.required = required;
        this.supportingText = supportingText;
        this.textStyle = textStyle;
        this.label = label;
        this.helperText = helperText;
        this.errorMessage = errorMessage;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Setting bit 0 on the first word forces FormDropdownRow to run rather than skip. For
        // example, a saved 0 becomes 1 before updateChangedFlags adjusts it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The second word gets no bit 0, because the force bit exists only in the first word.
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        FormDropdownKt.FormDropdownRow(this.items, this.itemSelectedIndex, this.modifier, this.enabled, this.hint, this.required, this.supportingText, this.textStyle, this.label, this.helperText, this.errorMessage, this.content, composer, updateChangedFlags, updateChangedFlags2, this.defaults);
        return Unit.INSTANCE;
    }
}
