/*
 * Captures twenty values of a StandardTextValueField_i0iFRCw call, from the TextFieldValue state
 * to the error string, so Compose can rerun it. invoke forwards them with the Composer, two change
 * words and a defaults mask. Constructor parameters, fields and call arguments all share one
 * order, which keeps the mapping easy to check.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StandardTextValueFieldLambda
implements Function2 {
    /**
     * $state is the TextFieldValue from the original call, and every replay reuses this kept value
     * rather than any newer one.
     */
    public final androidx.compose.ui.text.input.TextFieldValue $state;
    public final Function1 $onValueChange;
    public final androidx.compose.ui.Modifier $modifier;
    public final boolean $enabled;
    public final boolean $readOnly;
    public final androidx.compose.ui.text.TextStyle $textStyle;
    public final long $textColor;
    public final b2.c2_2 $backgroundShape;
    public final boolean $isError;
    public final Function2 $leadingIcon;
    public final Function2 $trailingIcon;
    public final boolean $singleLine;
    public final boolean $isRequired;
    public final String $label;
    public final String $hint;
    public final androidx.compose.ui.text.input.VisualTransformation $visualTransformation;
    public final j0.h1_2 $keyboardOptions;
    public final j0.g1_2 $keyboardActions;
    public final androidx.compose.foundation.interaction.MutableInteractionSource $interactionSource;
    public final String $error;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;

    /**
     * Twenty parameters fit in two change words of up to ten parameters each, so $$changed covers
     * $state through $leadingIcon and $$changed1 covers the rest.
     */
    public StandardTextValueFieldLambda(androidx.compose.ui.text.input.TextFieldValue state, Function1 onValueChange, androidx.compose.ui.Modifier modifier, boolean enabled, boolean readOnly, androidx.compose.ui.text.TextStyle textStyle, long textColor, b2.c2_2 backgroundShape, boolean isError, Function2 leadingIcon, Function2 trailingIcon, boolean singleLine, boolean isRequired, String label, String hint, androidx.compose.ui.text.input.VisualTransformation visualTransformation, j0.h1_2 keyboardOptions, j0.g1_2 keyboardActions, androidx.compose.foundation.interaction.MutableInteractionSource interactionSource, String error, int changed, int changed1, int defaults) {
        this.$state = state;
        this.$onValueChange = onValueChange;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$readOnly = readOnly;
        this.$textStyle = textStyle;
        this.$textColor = textColor;
        this.$backgroundShape = backgroundShape;
        this.$isError = isError;
        this.$leadingIcon = leadingIcon;
        this.$trailingIcon = trailingIcon;
        this.$singleLine = singleLine;
        this.$isRequired = isRequired;
        this.$label = label;
        this.$hint = hint;
        this.$visualTransformation = visualTransformation;
        this.$keyboardOptions = keyboardOptions;
        this.$keyboardActions = keyboardActions;
        this.$interactionSource = interactionSource;
        this.$error = error;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        Composer composer = (Composer)object;
        ((Integer)changed).intValue();
        // Bit 0 forces the rerun, so 0 becomes 1 for example, while $$changed1 gets no such bit.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        // The three String parameters $label, $hint and $error sit in argument positions 14, 15
        // and 20. Swapping them compiles but shows the wrong text.
        StandardTextValueFieldKt.StandardTextValueField_i0iFRCw(this.$state, this.$onValueChange, this.$modifier, this.$enabled, this.$readOnly, this.$textStyle, this.$textColor, this.$backgroundShape, this.$isError, this.$leadingIcon, this.$trailingIcon, this.$singleLine, this.$isRequired, this.$label, this.$hint, this.$visualTransformation, this.$keyboardOptions, this.$keyboardActions, this.$interactionSource, this.$error, composer, updateChangedFlags, updateChangedFlags1, this.$$default);
        return Unit.INSTANCE;
    }
}
