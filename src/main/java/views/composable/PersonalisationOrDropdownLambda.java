/*
 * Recomposes either a personalisation text field (variant 0) or a dropdown menu item (variant 1).
 * One set of loosely typed fields holds both argument lists. Each constructor fixes the variant
 * and decides what every field means, and invoke casts the fields back according to that variant.
 */
package views.composable;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import com.norralix.android.views.model.personalisation.AppliedPersonalisation;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PersonalisationOrDropdownLambda implements Function2 {
    public final int variant;
    public final Object action;
    public final boolean enabled;
    public final Object state;
    public final Object value;
    /**
     * Holds the value-change Function1 for the text field, or the Function3 row content for the
     * menu item.
     */
    public final Function content;
    public final Object personalisation;
    public final int intArg;
    public final int flags;

    /**
     * Menu-item form: the modifier is stored in personalisation, the padding in state and the
     * interaction source in value. intArg is the change mask, and flags is the defaults mask.
     */
    public PersonalisationOrDropdownLambda(Function0 function0, Modifier modifier, boolean enabled, PaddingValues paddingValues, MutableInteractionSource interactionSource, Function3 function3, int intArg, int flags) {
        this.variant = 1;
        this.action = function0;
        this.personalisation = modifier;
        this.enabled = enabled;
        this.state = paddingValues;
        this.value = interactionSource;
        this.content = function3;
        this.intArg = intArg;
        this.flags = flags;
    }

    /**
     * Text-field form: intArg is a real argument of the text field and flags is the change mask,
     * the reverse of the menu-item form.
     */
    public PersonalisationOrDropdownLambda(PersoGiftingType persoGiftingType, AppliedPersonalisation appliedPersonalisation, CharacterLimitState characterLimitState, int intArg, boolean enabled, String str, Function1 function1, int flags) {
        this.variant = 0;
        this.action = persoGiftingType;
        this.personalisation = appliedPersonalisation;
        this.state = characterLimitState;
        this.intArg = intArg;
        this.enabled = enabled;
        this.value = str;
        this.content = function1;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object changedInt) {
        Unit unit;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) changedInt).intValue();
                // Here the change mask is flags, so bit 0 is set on flags while intArg goes
                // through as the field's own integer argument.
                int fieldChanged = this.flags | 1;
                PersoGiftingBottomSheetContentKt.PersonalisationTextField((PersoGiftingType) this.action, (AppliedPersonalisation) this.personalisation, (CharacterLimitState) this.state, this.intArg, this.enabled, (String) this.value, (Function1) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(fieldChanged));
                unit = Unit.INSTANCE;
                return unit;
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) changedInt).intValue();
                // In the menu-item branch the change mask is intArg, and flags is passed last as
                // the defaults mask. For example, a menu item built with intArg 6 restarts with
                // updateChangedFlags(7).
                int itemChanged = this.intArg | 1;
                v0.k_2.DropdownMenuItem((Function0) this.action, (Modifier) this.personalisation, this.enabled, (PaddingValues) this.state, (MutableInteractionSource) this.value, (Function3) this.content, composer2, RecomposeScopeImplKt.updateChangedFlags(itemChanged), this.flags);
                return Unit.INSTANCE;
        }
    }
}
