/*
 * Recomposes either a country flag (variant 0) or snackbar content (any other variant) from a text
 * value and one extra argument. The extra argument is padding for the flag and a Modifier for the
 * snackbar. The defaults mask is forwarded so an omitted extra argument keeps its default.
 */
package views.composable;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlagOrSnackbarLambda implements Function2 {
    public final int variant;
    public final String text;
    public final Object argument;
    public final int changed;
    public final int defaults;

    /**
     * The argument is kept as Object because its type depends on the variant. Passing a Modifier
     * with variant 0 makes invoke throw ClassCastException at the cast.
     */
    public FlagOrSnackbarLambda(String text, int changed, int defaults, int variant, Object argument) {
        this.variant = variant;
        this.text = text;
        this.argument = argument;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object changedInt) {
        switch (this.variant) {
            case 0:
                // Each branch casts the shared argument to its own type before the call.
                PaddingValues paddingValues = (PaddingValues) this.argument;
                Composer composer = (Composer) p1;
                ((Integer) changedInt).intValue();
                int flagChanged = this.changed | 1;
                CountryFlagKt.CountryFlag(this.text, paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(flagChanged), this.defaults);
                return Unit.INSTANCE;
            default:
                Modifier modifier = (Modifier) this.argument;
                Composer composer2 = (Composer) p1;
                ((Integer) changedInt).intValue();
                int snackbarChanged = this.changed | 1;
                SnackbarContentKt.SnackbarContent(this.text, modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(snackbarChanged), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
