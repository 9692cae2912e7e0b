/*
 * Keeps the arguments of one ScrollingBanners call and, when invoked with a Composer, calls
 * BannersKt.ScrollingBanners again with them so Compose can restart that call.
 */
package app.banners;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlinx.collections.immutable.ImmutableList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function6;

import androidx.compose.ui.Modifier;

public final class BannerSectionLambda implements Function2 {
    public final ImmutableList $banners;
    public final long $bannerBorderColor;
    public final Function6 $content;
    public final int $changed;
    public final String $label;
    public final Function1 $onClick;
    public final Modifier $this_BannerSection;
    public final boolean $userScrollEnabled;

    /**
     * Unlike the BannerModule holders, the modifier comes last here and only one change-flag word
     * is kept, matching the ScrollingBanners parameter list.
     */
    public BannerSectionLambda(ImmutableList list, Function1 function1, String str, long j, boolean z, Function6 content, Modifier modifier, int i) {
        this.$banners = list;
        this.$onClick = function1;
        this.$label = str;
        this.$bannerBorderColor = j;
        this.$userScrollEnabled = z;
        this.$content = content;
        this.$this_BannerSection = modifier;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is set on $changed to force the rerun; the second invoke argument is not read.
        BannersKt.ScrollingBanners(this.$banners, this.$onClick, this.$label, this.$bannerBorderColor, this.$userScrollEnabled, this.$content, this.$this_BannerSection, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
