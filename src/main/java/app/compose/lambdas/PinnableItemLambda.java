package app.compose.lambdas;

import java.util.List;

import androidx.compose.foundation.layout.b1_2;

import app.compose2.w2_2;

import app.composables2.SearchUiKt;

import app.homescreen.modules.BannerModuleKt;
import app.homescreen.modules.PagerIndicatorConfig;

import app.selectors.QuantitySelectorKt;

import forms.composable.PostcodeSelectionBottomSheetContentKt;

import com.norralix.android.homescreen.models.FeatureLink;

import rewards.composable.RewardsKeyHistoryBottomSheetContentKt;
import rewards.composable.RewardsKeyHistoryTab;

import kotlin.Unit;

/**
 * Wraps one of seven composable calls behind a two-argument invoke. kind selects the call, and
 * each constructor must place values in the slots that case casts them from.
 */
public final class PinnableItemLambda implements pt.p_2 {
    public final int kind;
    public final Object first;
    public final int number;
    public final Object second;
    public final Object third;
    public final int changed;

    public PinnableItemLambda(Object obj, int i, Object obj2, Object obj3, int i2, int i3) {
        this.kind = i3;
        this.first = obj;
        this.number = i;
        this.second = obj2;
        this.third = obj3;
        this.changed = i2;
    }

    public PinnableItemLambda(int i, f0.t0_2 pagerState, pt.l_2 function1, PagerIndicatorConfig pagerIndicatorConfig, int i2) {
        this.kind = 4;
        this.number = i;
        this.first = pagerState;
        this.second = function1;
        this.third = pagerIndicatorConfig;
        this.changed = i2;
    }

    /**
     * Same slots as the first generic constructor, but the int comes after the three objects. Both
     * take kind last.
     */
    public PinnableItemLambda(Object obj, Object obj2, Object obj3, int i, int i2, int i3) {
        this.kind = i3;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.number = i;
        this.changed = i2;
    }

    public PinnableItemLambda(RewardsKeyHistoryTab rewardsKeyHistoryTab, List list, int i, pt.l_2 function1, int i2) {
        this.kind = 1;
        this.first = rewardsKeyHistoryTab;
        this.second = list;
        this.number = i;
        this.third = function1;
        this.changed = i2;
    }

    @Override // pt.p_2
    public final Object invoke(Object obj, Object obj2) {
        // Only the first argument is forwarded; the second is ignored.
        switch (this.kind) {
            case 0:
                int updateChangedFlags = w2_2.updateChangedFlags(this.changed | 1);
                e0.y0_2.LazyLayoutPinnableItem(this.first, this.number, (e0.z0_2) this.second, (pt.p_2) this.third, (d1.o_2) obj, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = w2_2.updateChangedFlags(this.changed | 1);
                RewardsKeyHistoryBottomSheetContentKt.RewardsKeyHistoryBottomSheetPagerContent((RewardsKeyHistoryTab) this.first, (List) this.second, this.number, (pt.l_2) this.third, (d1.o_2) obj, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = w2_2.updateChangedFlags(this.changed | 1);
                SearchUiKt.quickLinkCell((b1_2) this.first, (FeatureLink) this.second, (pt.l_2) this.third, this.number, (d1.o_2) obj, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                // In this case and the default, the two ints swap roles. number is ORed with 1 and
                // passed through updateChangedFlags, while changed is passed last unchanged.
                // Elsewhere changed gets the OR and number is a plain argument.
                PostcodeSelectionBottomSheetContentKt.PostcodeSelectionBottomSheetHeader((pt.l_2) this.first, (pt.a_2) this.second, (u1.j_2) this.third, (d1.o_2) obj, w2_2.updateChangedFlags(this.number | 1), this.changed);
                return Unit.INSTANCE;
            case 4:
                int updateChangedFlags4 = w2_2.updateChangedFlags(this.changed | 1);
                BannerModuleKt.BannerModulePagerIndicators(this.number, (f0.t0_2) this.first, (pt.l_2) this.second, (PagerIndicatorConfig) this.third, (d1.o_2) obj, updateChangedFlags4);
                return Unit.INSTANCE;
            case 5:
                int updateChangedFlags5 = w2_2.updateChangedFlags(this.changed | 1);
                QuantitySelectorKt.QuantitySelectorCounter((Integer) this.first, this.number, (pt.l_2) this.second, (u1.j_2) this.third, (d1.o_2) obj, updateChangedFlags5);
                return Unit.INSTANCE;
            // Covers kind 6 and any value outside 0 to 5.
            default:
                w.i_2.ContextMenuColumn((w.c_2) this.first, (u1.j_2) this.second, (pt.q_2) this.third, (d1.o_2) obj, w2_2.updateChangedFlags(this.number | 1), this.changed);
                return Unit.INSTANCE;
        }
    }
}
