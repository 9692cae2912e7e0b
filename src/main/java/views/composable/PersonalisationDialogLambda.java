/*
 * Recomposes the personalisation bottom sheet from its criteria, the applied personalisation, an
 * enabled flag and the dismiss and apply callbacks. Variant 0 draws PersonalisationSheetContent,
 * and any other variant draws PersonalisationSheetBody. Both branches pass the same five values in
 * the same order, so switching the variant changes only which composable handles them.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.norralix.android.views.model.personalisation.AppliedPersonalisation;
import com.norralix.android.views.model.personalisation.PersonalisationCriteria;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PersonalisationDialogLambda implements Function2 {
    public final int variant;
    public final PersonalisationCriteria criteria;
    public final AppliedPersonalisation personalisation;
    public final boolean enabled;
    public final Function0 onDismiss;
    public final Function1 onApply;
    public final int changed;

    public PersonalisationDialogLambda(PersonalisationCriteria personalisationCriteria, AppliedPersonalisation appliedPersonalisation, boolean enabled, Function0 function0, Function1 function1, int changed, int variant) {
        this.variant = variant;
        this.criteria = personalisationCriteria;
        this.personalisation = appliedPersonalisation;
        this.enabled = enabled;
        this.onDismiss = function0;
        this.onApply = function1;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object changedInt) {
        // The variant is fixed at construction; 0 is content, and every other number falls to the
        // body.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) changedInt).intValue();
                // Bit 0 forces the callee to recompose. updateChangedFlags then turns the stored
                // mask into the form expected for a restarted call.
                int contentChanged = this.changed | 1;
                PersoGiftingBottomSheetContentKt.PersonalisationSheetContent(this.criteria, this.personalisation, this.enabled, this.onDismiss, this.onApply, composer, RecomposeScopeImplKt.updateChangedFlags(contentChanged));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) changedInt).intValue();
                int bodyChanged = this.changed | 1;
                PersoGiftingBottomSheetContentKt.PersonalisationSheetBody(this.criteria, this.personalisation, this.enabled, this.onDismiss, this.onApply, composer2, RecomposeScopeImplKt.updateChangedFlags(bodyChanged));
                return Unit.INSTANCE;
        }
    }
}
