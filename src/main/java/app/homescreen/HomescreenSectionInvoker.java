/*
 * Replays one HomescreenKt.Homescreen_1Ya8aks call for Compose. The constructor captures the
 * section, a long value, spacing, page-index mapping, layout info, modifier, three callbacks,
 * padding and flags, and invoke feeds them back with the Composer it receives. Each invoke reads
 * the same final fields, so repeated replays pass identical values apart from the Composer and the
 * recomputed mask.
 */
package app.homescreen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.cyrolor.framework.nnhomescreens.model.SectionSpacing;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function6;

import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import sections.HomescreenSection;

public final class HomescreenSectionInvoker implements Function2 {
    public final HomescreenSection section;
    /**
     * Raw long passed straight through as the callee's second argument; nothing in this class
     * converts it.
     */
    public final long backgroundColor;
    public final SectionSpacing sectionSpacing;
    public final Function1 pageIndexMapping;
    public final LazyListLayoutInfo pagerState;
    public final Modifier modifier;
    public final Function3 content;
    /**
     * Float passed in the eighth position, between content and footer.
     */
    public final float padding;
    public final Function3 footer;
    public final Function6 itemContent;
    public final int changed;
    public final int defaults;

    public HomescreenSectionInvoker(HomescreenSection homescreenSection, long j, SectionSpacing sectionSpacing, Function1 function1, LazyListLayoutInfo lazyListLayoutInfo, Modifier modifier, Function3 composableFunction3, float f, Function3 composableFunction32, Function6 function6, int i, int i2) {
        this.section = homescreenSection;
        this.backgroundColor = j;
        this.sectionSpacing = sectionSpacing;
        this.pageIndexMapping = function1;
        this.pagerState = lazyListLayoutInfo;
        this.modifier = modifier;
        this.content = composableFunction3;
        this.padding = f;
        this.footer = composableFunction32;
        this.itemContent = function6;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        HomescreenSection homescreenSection = this.section;
        long j = this.backgroundColor;
        SectionSpacing sectionSpacing = this.sectionSpacing;
        Function1 function1 = this.pageIndexMapping;
        LazyListLayoutInfo lazyListLayoutInfo = this.pagerState;
        Modifier modifier = this.modifier;
        // Bit 0 is ORed into the stored mask before updateChangedFlags, as in the page invokers.
        // The defaults mask is forwarded unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int defaultFlags = this.defaults;
        HomescreenKt.Homescreen_1Ya8aks(homescreenSection, j, sectionSpacing, function1, lazyListLayoutInfo, modifier, this.content, this.padding, this.footer, this.itemContent, composer, updateChangedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
