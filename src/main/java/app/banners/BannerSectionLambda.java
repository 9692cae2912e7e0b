package app.banners;

import app.compose2.Composer;
import app.compose2.RecomposeScopeImplKt;

import kotlin.Unit;

import ow.ImmutableList;

import pt.Function1;
import pt.Function2;
import pt.t_2;

import u1.Modifier;

/**
 * Restart block for ScrollingBanners. Unlike BannerModule, it has a single changed mask, and the
 * modifier is passed last.
 */
public final class BannerSectionLambda implements Function2 {
    public final ImmutableList $banners;
    public final long $bannerBorderColor;
    public final t_2 $content;
    public final int $changed;
    public final String $label;
    public final Function1 $onClick;
    public final Modifier $this_BannerSection;
    public final boolean $userScrollEnabled;

    public BannerSectionLambda(ImmutableList list, Function1 function1, String str, long j, boolean z, t_2 content, Modifier modifier, int i) {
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
        // Bit 0 of changed is set so the restarted call runs instead of being skipped.
        BannersKt.ScrollingBanners(this.$banners, this.$onClick, this.$label, this.$bannerBorderColor, this.$userScrollEnabled, this.$content, this.$this_BannerSection, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
