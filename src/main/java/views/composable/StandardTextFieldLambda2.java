/*
 * Replays a StandardTextField_TcT1XfY call on recomposition from twenty-five kept values, among
 * them four strings, six booleans, five content lambdas, a float, a long, a text style and several
 * input settings. invoke forwards them in constructor order, then the Composer, three change words
 * and one defaults mask. Only the first change word has bit 0 set, and all three pass through
 * updateChangedFlags.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StandardTextFieldLambda2
implements Function2 {
    public final androidx.compose.ui.Modifier $hintColor;
    public final float $backgroundShape;
    public final int $$default;
    public final long $textColor;
    public final boolean $errorColor;
    public final boolean $borderColor;
    public final Function2 $trailingIcon;
    public final boolean $isRequired;
    public final int $$changed1;
    public final int $$changed2;
    public final int $$changed;
    public final androidx.compose.ui.text.TextStyle $labelColor;
    public final Function2 $placeholderText;
    public final b2.c2_2 $iconColor;
    public final j0.h1_2 $placeholder;
    public final j0.g1_2 $isPassword;
    public final androidx.compose.foundation.interaction.MutableInteractionSource $outlineWidth;
    public final androidx.compose.ui.text.input.VisualTransformation $inputTransformation;
    public final String $error;
    public final String $label;
    public final Function2 $suffix;
    public final String $hint;
    public final Function1 $onValueChange;
    public final Function2 $leadingIcon;
    public final boolean $modifier;
    public final boolean $isDarkTheme;
    public final String $textStyle;
    public final Function2 $prefix;
    public final boolean $showClear;

    /**
     * The three change words and the defaults mask are the last four ints, in that order. Since
     * all four are int, swapping them still compiles.
     */
    public StandardTextFieldLambda2(String label, Function1 onValueChange, androidx.compose.ui.Modifier hintColor, float backgroundShape, boolean errorColor, boolean borderColor, androidx.compose.ui.text.TextStyle labelColor, long textColor, b2.c2_2 iconColor, boolean isDarkTheme, boolean modifier, Function2 leadingIcon, Function2 placeholderText, Function2 suffix, Function2 prefix, boolean showClear, Function2 trailingIcon, boolean isRequired, String error, String hint, androidx.compose.ui.text.input.VisualTransformation inputTransformation, j0.h1_2 placeholder, j0.g1_2 isPassword, androidx.compose.foundation.interaction.MutableInteractionSource outlineWidth, String textStyle, int changed, int changed1, int changed2, int defaults) {
        this.$label = label;
        this.$onValueChange = onValueChange;
        this.$hintColor = hintColor;
        this.$backgroundShape = backgroundShape;
        this.$errorColor = errorColor;
        this.$borderColor = borderColor;
        this.$labelColor = labelColor;
        this.$textColor = textColor;
        this.$iconColor = iconColor;
        this.$isDarkTheme = isDarkTheme;
        this.$modifier = modifier;
        this.$leadingIcon = leadingIcon;
        this.$placeholderText = placeholderText;
        this.$suffix = suffix;
        this.$prefix = prefix;
        this.$showClear = showClear;
        this.$trailingIcon = trailingIcon;
        this.$isRequired = isRequired;
        this.$error = error;
        this.$hint = hint;
        this.$inputTransformation = inputTransformation;
        this.$placeholder = placeholder;
        this.$isPassword = isPassword;
        this.$outlineWidth = outlineWidth;
        this.$textStyle = textStyle;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$changed2 = changed2;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        Composer composer = (Composer)object;
        ((Integer)changed).intValue();
        // Bit 0 is the force flag, so 16 becomes 17 for example. The second and third words never
        // get it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // One change word holds flags for at most ten parameters, so twenty-five parameters need
        // three words, and this one covers the eleventh to the twentieth.
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        // The third word covers the remaining five parameters.
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed2);
        // Arguments must match the callee's positions exactly. The six booleans and the five
        // Function2 slots share types, so a swap among them compiles silently.
        StandardTextFieldKt.StandardTextField_TcT1XfY(this.$label, this.$onValueChange, this.$hintColor, this.$backgroundShape, this.$errorColor, this.$borderColor, this.$labelColor, this.$textColor, this.$iconColor, this.$isDarkTheme, this.$modifier, this.$leadingIcon, this.$placeholderText, this.$suffix, this.$prefix, this.$showClear, this.$trailingIcon, this.$isRequired, this.$error, this.$hint, this.$inputTransformation, this.$placeholder, this.$isPassword, this.$outlineWidth, this.$textStyle, composer, updateChangedFlags, updateChangedFlags1, updateChangedFlags2, this.$$default);
        return Unit.INSTANCE;
    }
}
