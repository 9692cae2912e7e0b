/*
 * Captures every argument of one HomescreenKt.HomescreenPage call so Compose can rerun it. When
 * invoked with a Composer, it replays the stored values and recomputes only the change mask.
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

public final class HomescreenPageInvoker implements Function2 {
    public final HomescreenViewModel state;
    public final Function1 pageIndexMapping;
    public final Modifier modifier;
    public final LazyListLayoutInfo pagerState;
    public final Function3 header;
    public final Function3 footer;
    public final Function3 sectionContent;
    public final boolean enabled;
    public final Function6 content;
    /**
     * Change mask from the first call, stored as passed. invoke ORs in bit 0 before handing it to
     * updateChangedFlags.
     */
    public final int changed;
    /**
     * Passed through untouched on every replay, so parameters left to their defaults in the first
     * call stay defaulted.
     */
    public final int defaults;

    public HomescreenPageInvoker(HomescreenViewModel homescreenViewModel, Function1 function1, Modifier modifier, LazyListLayoutInfo lazyListLayoutInfo, Function3 composableFunction3, Function3 composableFunction32, Function3 composableFunction33, boolean z, Function6 function6, int i, int i2) {
        this.state = homescreenViewModel;
        this.pageIndexMapping = function1;
        this.modifier = modifier;
        this.pagerState = lazyListLayoutInfo;
        this.header = composableFunction3;
        this.footer = composableFunction32;
        this.sectionContent = composableFunction33;
        this.enabled = z;
        this.content = function6;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        HomescreenViewModel homescreenViewModel = this.state;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int defaultFlags = this.defaults;
        // Arguments go in the order the constructor took them, with the composer and the two masks
        // last.
        HomescreenKt.HomescreenPage(homescreenViewModel, this.pageIndexMapping, this.modifier, this.pagerState, this.header, this.footer, this.sectionContent, this.enabled, this.content, composer, updateChangedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
