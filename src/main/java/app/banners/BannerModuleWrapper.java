/*
 * Stores the arguments of one BannerModule call and, when invoked with a Composer, reruns
 * BannersKt.BannerModule with them so Compose can recompose that call by itself; its fields and
 * behaviour match BannerModuleContent.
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

public final class BannerModuleWrapper implements Function2 {
    public final long $bannerBorderColor;
    public final ImmutableList $banners;
    public final Function6 $content;
    public final int $changed;
    public final int $changed1;
    public final String $label;
    public final Function1 $onClick;
    public final Modifier $this_BannerModule;
    public final boolean $userScrollEnabled;

    /**
     * Parameters keep BannerModule's argument order; j is the border colour as a long and z is the
     * user-scroll switch.
     */
    public BannerModuleWrapper(ImmutableList list, Function1 function1, Modifier modifier, String str, long j, boolean z, Function6 content, int i, int i2) {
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
        // OR-ing 1 into $changed marks the rerun as forced before updateChangedFlags adjusts the
        // flags; $changed1 is passed as is, and the second invoke argument is ignored.
        BannersKt.BannerModule(this.$banners, this.$onClick, this.$this_BannerModule, this.$label, this.$bannerBorderColor, this.$userScrollEnabled, this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$changed1);
        return Unit.INSTANCE;
    }
}
