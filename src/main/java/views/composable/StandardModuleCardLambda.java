/*
 * Recomposes StandardModuleCard from the card data, tags, three click actions, a label, a size, a
 * text colour and a packed colour value. invoke forwards all of them, followed by the forced
 * change mask and the stored defaults mask.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.homescreen.modules.TextColour;
import com.norralix.android.views.model.StandardModuleCardData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StandardModuleCardLambda implements Function2 {
    public final StandardModuleCardData data;
    public final CardTags tags;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final String label;
    public final StandardModuleCardSize size;
    public final TextColour textColour;
    /**
     * The colour is stored as a long and passed through as is, in the same position the card
     * function expects it.
     */
    public final long colour;
    public final Function0 tertiaryAction;
    public final int changed;
    public final int defaults;

    public StandardModuleCardLambda(StandardModuleCardData standardModuleCardData, CardTags cardTags, Function0 primaryAction, Function0 secondaryAction, String str, StandardModuleCardSize standardModuleCardSize, TextColour textColour, long colour, Function0 tertiaryAction, int changed, int defaults) {
        this.data = standardModuleCardData;
        this.tags = cardTags;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.label = str;
        this.size = standardModuleCardSize;
        this.textColour = textColour;
        this.colour = colour;
        this.tertiaryAction = tertiaryAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object changedInt) {
        Composer composer = (Composer) p1;
        ((Integer) changedInt).intValue();
        // Bit 0 makes the restarted card recompose. The defaults mask goes through unchanged so
        // omitted parameters keep their defaults.
        int cardChanged = this.changed | 1;
        StandardModuleCardKt.StandardModuleCard_UriNgHM(this.data, this.tags, this.primaryAction, this.secondaryAction, this.label, this.size, this.textColour, this.colour, this.tertiaryAction, composer, RecomposeScopeImplKt.updateChangedFlags(cardChanged), this.defaults);
        return Unit.INSTANCE;
    }
}
