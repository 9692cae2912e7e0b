/*
 * Stores seven untyped values and a change mask, and either redraws StandardModuleCardBody or
 * calls a stored composable lambda. Variants 0 and 1 cast the values to card data, tags, mode,
 * text colour and three actions. Any other variant treats the first value as a
 * ComposableLambdaImpl and calls it with the remaining six.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import app.homescreen.modules.TextColour;
import com.norralix.android.views.model.StandardModuleCardData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StandardModuleCardPairLambda implements Function2 {
    public final int variant;
    public final Object data;
    public final Object tags;
    public final Object mode;
    public final Object textColour;
    public final Object primaryAction;
    public final Object secondaryAction;
    public final Object tertiaryAction;
    public final int changed;

    /**
     * Fields are untyped because their meaning depends on the variant: in the lambda form, data is
     * the lambda and the other six are its arguments.
     */
    public StandardModuleCardPairLambda(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7, int changed, int variant) {
        this.variant = variant;
        this.data = obj;
        this.tags = obj2;
        this.mode = obj3;
        this.textColour = obj4;
        this.primaryAction = obj5;
        this.secondaryAction = obj6;
        this.tertiaryAction = obj7;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object changedInt) {
        Composer composer = (Composer) p1;
        // The composer is cast once before the switch. A value that does not match its branch's
        // cast throws ClassCastException there.
        switch (this.variant) {
            case 0:
                ((Integer) changedInt).getClass();
                StandardModuleCardKt.StandardModuleCardBody((StandardModuleCardData) this.data, (CardTags) this.tags, (StandardModuleCardMode) this.mode, (TextColour) this.textColour, (Function0) this.primaryAction, (Function0) this.secondaryAction, (Function0) this.tertiaryAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) changedInt).getClass();
                StandardModuleCardKt.StandardModuleCardBody((StandardModuleCardData) this.data, (CardTags) this.tags, (StandardModuleCardMode) this.mode, (TextColour) this.textColour, (Function0) this.primaryAction, (Function0) this.secondaryAction, (Function0) this.tertiaryAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) changedInt).intValue();
                // Unlike the other branches, the mask is normalised first and bit 0 is ORed in
                // afterwards. A stored mask of 6, for example, reaches the lambda as
                // updateChangedFlags(6) | 1.
                int changedInt2 = RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1;
                ((ComposableLambdaImpl) this.data).invoke(this.tags, this.mode, this.textColour, this.primaryAction, this.secondaryAction, this.tertiaryAction, composer, changedInt2);
                return Unit.INSTANCE;
        }
    }
}
