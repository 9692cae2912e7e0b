/*
 * Supplies the decoration of the search text field: given the inner text field, a Composer and a
 * changed value, it wraps the field in TextFieldDefaults.OutlinedTextFieldDecorationBox. It first
 * records whether innerTextField changed and lets the Composer skip when nothing did. Otherwise it
 * builds text field colors with a resource fill color and three remembered composable lambdas: one
 * from the hint, one from the MutableState in shape, and a SearchBoxBorderLambda from the
 * interaction source and elevation. The captured value is passed as the decoration box's text.
 */
package views.composable;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material.TextFieldColors;
import androidx.compose.material.TextFieldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.text.input.VisualTransformation;
import com.norralix.android.R;
import app.address.form.FormContentLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class SearchBoxTextFieldLambda implements Function3 {
    public final String value;
    public final androidx.compose.foundation.interaction.MutableInteractionSource interactionSource;
    public final PaddingValues modifier;
    public final String hint;
    public final androidx.compose.runtime.MutableState shape;
    /**
     * Passed to SearchBoxBorderLambda as its width, so here it sets the border's corner radius.
     */
    public final float elevation;

    public SearchBoxTextFieldLambda(
        final String value,
        final androidx.compose.foundation.interaction.MutableInteractionSource interactionSrc,
        final PaddingValues modifier,
        final String hint,
        final androidx.compose.runtime.MutableState background,
        final float dipElevation) {
        this.value = value;
        this.interactionSource = interactionSrc;
        this.modifier = modifier;
        this.hint = hint;
        this.shape = background;
        this.elevation = dipElevation;
    }

    @Override
    public final Object invoke(
        final Object p1,
        final Object p2,
        final Object p3) {
        int changed;
        // innerTextField is checked for null before any use, so a null first argument throws.
        Function2 innerTextField = (Function2) p1;

        Composer composer = (Composer) p2;
        changed = (Integer) p3;
        Intrinsics.checkNotNullParameter(innerTextField, "innerTextField");

        // If neither change bit for innerTextField was supplied, the Composer is asked directly:
        // the bits become 4 if the instance changed and 2 if not. Example: an incoming 16 with the
        // same instance becomes 18.
        if ((changed & 6) == 0 ) {
            changed |= composer.changedInstance(innerTextField) ? 4 : 2;
        }
        // With the example value 18, the test yields false and bit 0 is clear, so the Composer may
        // skip. Any other combination of these bits runs the body.
        if (!composer.shouldExecute((changed & 19) != 18, (changed & 1))) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-350447441, changed, -1, "com.norralix.android.views.composable.StandardSearchBox.<anonymous> (StandardSearchBox.kt:60)");
            }
            TextFieldDefaults iNSTANCE = TextFieldDefaults.INSTANCE;
            VisualTransformation none = VisualTransformation.Companion.getNone();
            TextFieldColors colors = iNSTANCE.textFieldColors_dx8h9Zs(
                0L,
                0L,
                ColorResources_androidKt.colorResource(R.color.standard_search_fill, composer, 0),
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                composer,
                0,
                0,
                48,
                2097147);
            // Fixed integer keys let each remembered lambda keep its identity across
            // recompositions. The border lambda uses the same key as its own trace marker.
            ComposableLambda partialContent = ComposableLambdaKt.rememberComposableLambda(393100532, true, new FormContentLambda(this.hint, 3), composer, 54);
            ComposableLambda frObfuscated = ComposableLambdaKt.rememberComposableLambda(-1303307, true, new d1.o1_2(this.shape, 9), composer, 54);
            ComposableLambda boxContent = ComposableLambdaKt.rememberComposableLambda(-765010617, true, new SearchBoxBorderLambda(this.interactionSource, this.elevation), composer, 54);
            // The captured padding values go in just before the border lambda, and the Composer
            // and three integer flags come last. The first flag word shifts innerTextField's
            // change bits three places left into the 0x70 mask, so 4 becomes 0x20, and merges them
            // with a fixed value.
            iNSTANCE.OutlinedTextFieldDecorationBox(
                value,
                innerTextField,
                true,
                true,
                none,
                interactionSource,
                false,
                null,
                (Function2) partialContent,
                (Function2) frObfuscated,
                null,
                null,
                colors,
                this.modifier,
                (Function2) boxContent,
                composer,
                (changed << 3) & 0x70 | 0x36036d80,
                221184,
                3264
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
