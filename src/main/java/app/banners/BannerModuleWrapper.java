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
 * Restart block for BannerModule. It holds every argument of the first call so the call can be
 * repeated with a new composer.
 */
public final class BannerModuleWrapper implements Function2 {
    public final long $bannerBorderColor;
    public final ImmutableList $banners;
    public final t_2 $content;
    public final int $changed;
    public final int $changed1;
    public final String $label;
    public final Function1 $onClick;
    public final Modifier $this_BannerModule;
    public final boolean $userScrollEnabled;

    public BannerModuleWrapper(ImmutableList list, Function1 function1, Modifier modifier, String str, long j, boolean z, t_2 content, int i, int i2) {
        this.$banners = list;
        this.$onClick = function1;
        this.$this_BannerModule = modifier;
        this.$label = str;
        this.$bannerBorderColor = j;
        this.$userScrollEnabled = z;
        this.$content = content;
        this.$changed = i;
        this.$changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 of changed is set on each restart so the call is not skipped. changed1 goes
        // through unchanged.
        BannersKt.BannerModule(this.$banners, this.$onClick, this.$this_BannerModule, this.$label, this.$bannerBorderColor, this.$userScrollEnabled, this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$changed1);
        return Unit.INSTANCE;
    }
}
