/*
 * Replays one of two composable calls, selected by kind. Kind 0 reruns ProductCarouselModule with
 * a module definition, UI state, two callbacks and a modifier. Kind 1 reruns DropdownMenuContent
 * on z0_2 with a transition state, a mutable state, a scroll state, a modifier and a content
 * function. The Object-typed fields hold different types per kind and are cast back in invoke, so
 * each constructor must match its switch branch.
 */
package app.homescreen.modules;

import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition;

import androidx.compose.foundation.ScrollState;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import homescreen.HomescreenUIState;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.animation.core.MutableTransitionState;

import androidx.compose.ui.Modifier;

import v0.z0_2;

import kotlin.Unit;

public final class ModuleDispatchLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final Object $module;
    public final Object $onClick;
    public final Object $state;
    public final Modifier $this_ModuleDispatch;
    /**
     * Holds the second Function1 for kind 0 and the Function3 content for kind 1.
     */
    public final Function content;
    public final int kind;

    public ModuleDispatchLambda(HomescreenModuleDefinition homescreenModuleDefinition, HomescreenUIState homescreenUIState, Function1 function1, Function1 function12, Modifier modifier, int i, int i2) {
        this.kind = 0;
        this.$module = homescreenModuleDefinition;
        this.$state = homescreenUIState;
        this.$onClick = function1;
        this.content = function12;
        this.$this_ModuleDispatch = modifier;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // kind selects which of the two captured composable calls runs
        switch (this.kind) {
            // Both branches add force bit 1 to the stored changed flags and pass the stored
            // default mask through, so omitted parameters keep their defaults.
            case 0:
                Object obj3 = obj2;
                ((Number) obj3).intValue();
                ProductCarouselModuleKt.ProductCarouselModule((HomescreenModuleDefinition) this.$module, (HomescreenUIState) this.$state, (Function1) this.$onClick, (Function1) this.content, this.$this_ModuleDispatch, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            default:
                Object obj4 = obj2;
                ((Number) obj4).intValue();
                z0_2.DropdownMenuContent((MutableTransitionState) this.$module, (MutableState) this.$state, (ScrollState) this.$onClick, this.$this_ModuleDispatch, (Function3) this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
        }
    }

    /**
     * Kind 1 constructor. Here $module, $state and $onClick carry a MutableTransitionState, a
     * MutableState and a ScrollState.
     */
    public ModuleDispatchLambda(MutableTransitionState mutableTransitionState, MutableState mutableState, ScrollState scrollState, Modifier modifier, Function3 function3, int i, int i2) {
        this.kind = 1;
        this.$module = mutableTransitionState;
        this.$state = mutableState;
        this.$onClick = scrollState;
        this.$this_ModuleDispatch = modifier;
        this.content = function3;
        this.$$changed = i;
        this.$$default = i2;
    }
}
