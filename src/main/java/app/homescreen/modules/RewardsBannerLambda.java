/*
 * Keeps a rewards banner, its membership banner state, a text colour and changed flags, so that
 * invoking it with a Composer calls RewardsBannerText again with them.
 */
package app.homescreen.modules;

import com.norralix.android.homescreen.models.RewardsBanner;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class RewardsBannerLambda implements Function2 {
    public final RewardsBanner $banner;
    public final int $$changed;
    public final long $textColor;
    public final MembershipBannerModuleViewModel.MembershipBannerState $theme;

    public RewardsBannerLambda(RewardsBanner rewardsBanner, MembershipBannerModuleViewModel.MembershipBannerState membershipBannerState, long j, int i) {
        this.$banner = rewardsBanner;
        this.$theme = membershipBannerState;
        this.$textColor = j;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Forcing bit 1 makes the repeated RewardsBannerText call run its body even if none of the
        // captured values changed.
        MembershipBannerModuleKt.RewardsBannerText(this.$banner, this.$theme, this.$textColor, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
