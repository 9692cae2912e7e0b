/*
 * Draws the outlined border of the search field. It builds outlined text field colors from two
 * color resources and a rounded shape from the captured width, then hands both, with the
 * interaction source, to TextFieldDefaults.BorderBox. The body runs only when the Composer agrees
 * it must; otherwise the whole group is skipped. Tracing calls bracket the work only while a trace
 * is in progress.
 */
package views.composable;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.TextFieldColors;
import androidx.compose.material.TextFieldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.unit.Dp;
import com.norralix.android.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchBoxBorderLambda implements Function2 {

    public final androidx.compose.foundation.interaction.MutableInteractionSource interactionSource;
    /**
     * Used only to size the corner radius; the border lines themselves are fixed at 1 dp.
     */
    public final float borderWidth;

    public SearchBoxBorderLambda(
        final androidx.compose.foundation.interaction.MutableInteractionSource interactionSource,
        final float borderWidthDp) {
        this.interactionSource = interactionSource;
        this.borderWidth = borderWidthDp;
    }

    @Override
    public final Object invoke(final Object composerArg,
                               final Object obj2) {
        final Composer composer = (Composer) composerArg;
        int iteratedIndex = (Integer) obj2;
        // The body runs unless the two low bits of the changed value equal 2, and bit 0 is passed
        // as the second argument. For example, 2 lets the Composer skip, while 3 or 0 lead into
        // the body.
        if (composer.shouldExecute((iteratedIndex & 3) != 2,
                iteratedIndex & 1)) {

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-765010617, iteratedIndex, -1,
                        "com.norralix.android.views.composable.StandardSearchBox.<anonymous>.<anonymous> (StandardSearchBox.kt:88)");
            }
            // Only the border and fill color slots get explicit values, read from resources
            // through the current Composer. The other color slots receive 0L, and the trailing
            // integers are passed as given.
            final TextFieldDefaults iNSTANCE = TextFieldDefaults.INSTANCE;
            final TextFieldColors colors = iNSTANCE.outlinedTextFieldColors_dx8h9Zs(
                0L,
                0L,
                0L,
                0L,
                0L,
                ColorResources_androidKt.colorResource(R.color.standard_search_border, composer, 0),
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
                composer,
                0,
                0,
                48,
                2097055);
            // Corner radius is half of the given value
            final RoundedCornerShape shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(borderWidth / 2));
            // Both thicknesses are 1 dp. With a captured width of 48, the shape above gets a 24 dp
            // corner radius.
            float f = 1;
            final float width = Dp.constructor_impl(f);
            final float unlockedScreenPrefetcher = Dp.constructor_impl(f);
            // The first two arguments mark the border as enabled and not in the error state, and
            // the same 1 dp value is used for both thickness arguments.
            iNSTANCE.BorderBox_nbWgWpA(
                true,
                false,
                interactionSource,
                colors,
                shape,
                width,
                unlockedScreenPrefetcher,
                composer,
                14352822,
                0
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipped, the group is left as previously composed and the color resources are
            // not read again.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
