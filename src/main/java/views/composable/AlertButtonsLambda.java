/*
 * Recomposes an alert's button area, either the special layout (variant 0) or the default layout
 * (any other variant). Both receive the same three labels, their three click callbacks and the
 * dismiss callback. Compose calls invoke with a Composer whenever the button area must be redrawn.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AlertButtonsLambda implements Function2 {
    public final int variant;
    public final String positiveText;
    public final Function0 onPositive;
    public final String negativeText;
    public final Function0 onNegative;
    public final String neutralText;
    public final Function0 onNeutral;
    public final Function0 onDismiss;
    public final int changed;

    public AlertButtonsLambda(String positiveText, Function0 onPositive, String negativeText, Function0 onNegative, String neutralText, Function0 onNeutral, Function0 onDismiss, int changed, int variant) {
        this.variant = variant;
        this.positiveText = positiveText;
        this.onPositive = onPositive;
        this.negativeText = negativeText;
        this.onNegative = onNegative;
        this.neutralText = neutralText;
        this.onNeutral = onNeutral;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object changedInt) {
        Composer composer = (Composer) obj;
        // The composer is cast before the switch, so a wrong first argument fails the same way in
        // both branches. Only 0 selects AlertSpecialButtons.
        switch (this.variant) {
            case 0:
                ((Integer) changedInt).intValue();
                // The stored mask gets bit 0 to force recomposition and is normalised by
                // updateChangedFlags. Each branch does this itself, so the caller's Integer only
                // needs to be non-null.
                int specialChanged = this.changed | 1;
                AlertKt.AlertSpecialButtons(this.positiveText, this.onPositive, this.negativeText, this.onNegative, this.neutralText, this.onNeutral, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(specialChanged));
                return Unit.INSTANCE;
            default:
                ((Integer) changedInt).intValue();
                int defaultChanged = this.changed | 1;
                AlertKt.AlertDefaultButtons(this.positiveText, this.onPositive, this.negativeText, this.onNegative, this.neutralText, this.onNeutral, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(defaultChanged));
                return Unit.INSTANCE;
        }
    }
}
