/*
 * Replays one of three module composables with the same captured arguments: LinkColumnsModule in
 * mode 0, QuickLinksModule in mode 1, and SalesBannerModule for any other mode. Each call gets the
 * module definition, both click callbacks and the modifier. In every branch flags, with bit 0
 * added, becomes the changed mask and changedFlags is passed last, unchanged.
 */
package app.homescreen.modules;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/* Recomposition callback for the link columns, quick links or sales banner module, chosen by {@code mode}. */
public final class ModuleContentLambda implements Function2 {
    public final int changedFlags;
    public final int flags;
    public final HomescreenModuleDefinition definition;
    public final int mode;
    public final Function1 onFirstClick;
    public final Function1 onSecondClick;
    /**
     * Holds a Modifier despite its name and is passed in the modifier position of each module
     * call.
     */
    public final Modifier style;

    /**
     * Any mode other than 0 or 1 falls to the sales banner branch, so values such as 2 or 7 behave
     * the same.
     */
    public ModuleContentLambda(HomescreenModuleDefinition definition, Function1 onFirstClick, Function1 onSecondClick, Modifier modifier, int flags, int changedFlags, int mode) {
        this.mode = mode;
        this.definition = definition;
        this.onFirstClick = onFirstClick;
        this.onSecondClick = onSecondClick;
        this.style = modifier;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) composerObject;
                // For example, flags 4 becomes 5 before updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                LinkColumnsModuleKt.LinkColumnsModule(definition, onFirstClick, onSecondClick, style, composer, updateChangedFlags, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                QuickLinksModuleKt.QuickLinksModule(definition, onFirstClick, onSecondClick, style, composer, updateChangedFlags, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // The same argument order is used for all three modules, so the callbacks keep
                // their meaning in whichever branch runs.
                SalesBannerModuleKt.SalesBannerModule(definition, onFirstClick, onSecondClick, style, composer, updateChangedFlags, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
