/*
 * Captures every argument of a BannerModule call, including its modifier and its default mask.
 * Invoking it with a Composer runs BannerModule again with exactly those values.
 */
package app.homescreen.modules;

import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;

public final class BannerModuleLambda implements Function2 {
    public final HomescreenModuleDefinition $module;
    public final TealiumPromotion $promotion;
    public final Function1 $onItemTap;
    public final Function1 $onVisibilityChange;
    public final Modifier $this_BannerModule;
    public final int $$changed;
    /**
     * Records which optional parameters the original call left out. It is handed back untouched so
     * those parameters fall back to their defaults again on the rerun.
     */
    public final int $$default;
    public final Map $visiblePositionMap;
    public final Set $visibleProductIds;

    public BannerModuleLambda(HomescreenModuleDefinition homescreenModuleDefinition, TealiumPromotion tealiumPromotion, Set set, Map map, Function1 function1, Function1 function12, Modifier modifier, int i, int i2) {
        this.$module = homescreenModuleDefinition;
        this.$promotion = tealiumPromotion;
        this.$visibleProductIds = set;
        this.$visiblePositionMap = map;
        this.$onItemTap = function1;
        this.$onVisibilityChange = function12;
        this.$this_BannerModule = modifier;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Only the changed flags get bit 1 added, which forces the rerun to execute. The default
        // mask passes through unaltered, and the fields are passed in BannerModule's parameter
        // order.
        BannerModuleKt.BannerModule(this.$module, this.$promotion, this.$visibleProductIds, this.$visiblePositionMap, this.$onItemTap, this.$onVisibilityChange, this.$this_BannerModule, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
