/*
 * Reruns one of two composables with captured arguments. Variant 0 renders rewards page benefits
 * from a String, a List and three Function1 callbacks. Any other variant renders a PPR carousel
 * module from a module definition, a UI state, two callbacks and a Modifier. Arguments are held as
 * untyped Objects, so their types are checked only when invoke casts them.
 */
package rewards.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition;
import homescreen.HomescreenUIState;
import app.homescreen.modules.PPRCarouselModuleKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ModuleContentLambda implements Function2 {
    // Selects which composable invoke forwards to.
    public final int variant;
    public final Object first;
    public final Object second;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Object third;
    public final int changed;
    public final int defaults;

    /**
     * Argument types are not checked here; a mismatch with the variant shows up as a
     * ClassCastException when invoke runs.
     */
    public ModuleContentLambda(Object first, Object second, Function1 firstCallback, Function1 secondCallback, Object third, int changed, int defaults, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.third = third;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.variant) {
            case 0:
                ((Integer) second).intValue();
                // The third slot is a Function1 in this case but a Modifier in the other. The
                // defaults mask is passed on unchanged.
                RewardsPageBenefitsKt.RewardsPageBenefits((String) this.first, (List) this.second, firstCallback, secondCallback, (Function1) third, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            default:
                ((Integer) second).intValue();
                PPRCarouselModuleKt.PPRCarouselModule((HomescreenModuleDefinition) this.first, (HomescreenUIState) this.second, firstCallback, secondCallback, (Modifier) third, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
        }
    }
}
