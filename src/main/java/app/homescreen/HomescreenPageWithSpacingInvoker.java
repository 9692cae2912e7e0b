/*
 * Stores the arguments of one HomescreenKt.HomescreenPage_seJ8HY0 call and replays them when
 * Compose invokes it with a Composer, so that call can be rerun on its own. It differs from
 * HomescreenPageInvoker by carrying a spacing float, a fourth Function3 and two change masks
 * instead of one.
 */
package app.homescreen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function6;

import androidx.compose.foundation.lazy.LazyListLayoutInfo;

public final class HomescreenPageWithSpacingInvoker implements Function2 {
    public final HomescreenViewModel state;
    public final Function1 pageIndexMapping;
    public final Function3 header;
    public final Modifier modifier;
    public final LazyListLayoutInfo pagerState;
    public final Function3 footer;
    public final Function3 sectionContent;
    public final float spacing;
    public final Function3 trailing;
    public final boolean enabled;
    public final Function6 content;
    public final int changed;
    /**
     * Second change mask, for parameters beyond the first mask. It is refreshed by
     * updateChangedFlags but, unlike changed, gets no bit 0 added.
     */
    public final int changed1;
    /**
     * Forwarded as is, keeping defaulted parameters defaulted across replays.
     */
    public final int defaults;

    public HomescreenPageWithSpacingInvoker(HomescreenViewModel homescreenViewModel, Function1 function1, Function3 composableFunction3, Modifier modifier, LazyListLayoutInfo lazyListLayoutInfo, Function3 composableFunction32, Function3 composableFunction33, float f, Function3 composableFunction34, boolean z, Function6 function6, int i, int i2, int i3) {
        this.state = homescreenViewModel;
        this.pageIndexMapping = function1;
        this.header = composableFunction3;
        this.modifier = modifier;
        this.pagerState = lazyListLayoutInfo;
        this.footer = composableFunction32;
        this.sectionContent = composableFunction33;
        this.spacing = f;
        this.trailing = composableFunction34;
        this.enabled = z;
        this.content = function6;
        this.changed = i;
        this.changed1 = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        HomescreenViewModel homescreenViewModel = this.state;
        // Only the first mask gets bit 0 set. Both masks follow the composer in order, and
        // defaults comes after them.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // Argument order differs from HomescreenPageInvoker: header comes before modifier, and
        // spacing and trailing sit between sectionContent and enabled.
        HomescreenKt.HomescreenPage_seJ8HY0(homescreenViewModel, this.pageIndexMapping, this.header, this.modifier, this.pagerState, this.footer, this.sectionContent, this.spacing, this.trailing, this.enabled, this.content, composer, updateChangedFlags, updateChangedFlags1, this.defaults);
        return Unit.INSTANCE;
    }
}
