/*
 * Holds the arguments of one FormattedNumberTextField_vZSUB0E call and repeats it from a Composer.
 * invoke reads each field into a local and ORs 1 into the captured flags before running them
 * through updateChangedFlags. extraFlags reaches the call as captured.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.input.VisualTransformation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FormattedNumberFieldLambda implements Function2 {

    public final String value;
    public final kotlin.jvm.functions.Function1 onValueChange;
    public final String label;
    public final boolean enabled;
    public final int keyboardType;
    public final kotlin.jvm.functions.Function1 onImeAction;
    public final androidx.compose.ui.Modifier colors;
    public final VisualTransformation textStyle;
    public final int changedFlags;
    public final int extraFlags;

    /**
     * The Modifier parameter named colors and the VisualTransformation named textStyle are stored
     * under those names. keyboardType is a plain int passed through with no checks or range
     * limits.
     */
    public FormattedNumberFieldLambda(
        final String value,
        final kotlin.jvm.functions.Function1 onValueChange,
        final String label,
        final boolean enabled,
        final int keyboardType,
        final kotlin.jvm.functions.Function1 imeAction,
        final androidx.compose.ui.Modifier colors,
        final VisualTransformation textStyle,
        final int changedFlags,
        final int extraFlags) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.label = label;
        this.enabled = enabled;
        this.keyboardType = keyboardType;
        this.onImeAction = imeAction;
        this.colors = colors;
        this.textStyle = textStyle;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    /**
     * The second argument must be an Integer because it is unboxed, but its value plays no part;
     * the captured changedFlags take its place.
     */
    @Override
    public final Object invoke(final Object composer,
                               final Object changed) {
        final Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        String value = this.value;
        kotlin.jvm.functions.Function1 onValueChange = this.onValueChange;
        String label = this.label;
        boolean enabled = this.enabled;
        int keyboardType = this.keyboardType;
        kotlin.jvm.functions.Function1 onImeAction = this.onImeAction;
        androidx.compose.ui.Modifier colors = this.colors;
        VisualTransformation textStyle = this.textStyle;
        // Example: captured changedFlags 0 become 1 before updateChangedFlags.
        final int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

        // Positional order matches the constructor, with the Composer and the two flag words
        // appended.
        FormattedNumberTextFieldKt.FormattedNumberTextField_vZSUB0E(
            value,
            onValueChange,
            label,
            enabled,
            keyboardType,
            onImeAction,
            colors,
            textStyle,
            composerImpl,
            updatedFlags,
            extraFlags
        );
        return Unit.INSTANCE;
    }
}
