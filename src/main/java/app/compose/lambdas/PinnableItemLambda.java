/*
 * Replays one of seven composable calls, chosen by kind, with three captured objects and two ints,
 * passing the Composer that arrives as the first invoke argument. The constructors fill first,
 * second, third and the two ints in varying orders so each case's casts match its call. The int
 * number is an ordinary argument in cases 0, 1, 2, 4 and 5. In case 3 and the default branch it
 * carries the flags instead, and changed becomes the trailing int.
 */
package app.compose.lambdas;

import java.util.List;

import androidx.compose.foundation.layout.b1_2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.composables2.SearchUiKt;

import app.homescreen.modules.BannerModuleKt;
import app.homescreen.modules.PagerIndicatorConfig;

import app.selectors.QuantitySelectorKt;

import forms.composable.PostcodeSelectionBottomSheetContentKt;

import com.norralix.android.homescreen.models.FeatureLink;

import rewards.composable.RewardsKeyHistoryBottomSheetContentKt;
import rewards.composable.RewardsKeyHistoryTab;

import kotlin.Unit;

public final class PinnableItemLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Values 0 to 5 pick their own case; any other value runs ContextMenuColumn in the default
     * branch.
     */
    public final int kind;
    public final Object first;
    public final int number;
    public final Object second;
    public final Object third;
    /**
     * ORed with 1 and passed through updateChangedFlags where number is an ordinary argument;
     * passed unchanged as the last int in case 3 and the default branch.
     */
    public final int changed;

    /**
     * Takes the int second, which fits calls such as LazyLayoutPinnableItem in case 0 and
     * QuantitySelectorCounter in case 5 that read first and then number.
     */
    public PinnableItemLambda(Object obj, int i, Object obj2, Object obj3, int i2, int i3) {
        this.kind = i3;
        this.first = obj;
        this.number = i;
        this.second = obj2;
        this.third = obj3;
        this.changed = i2;
    }

    /**
     * Fixes kind 4; the int goes into number because BannerModulePagerIndicators takes it before
     * the PagerState held in first.
     */
    public PinnableItemLambda(int i, androidx.compose.foundation.pager.PagerState pagerState, kotlin.jvm.functions.Function1 function1, PagerIndicatorConfig pagerIndicatorConfig, int i2) {
        this.kind = 4;
        this.number = i;
        this.first = pagerState;
        this.second = function1;
        this.third = pagerIndicatorConfig;
        this.changed = i2;
    }

    /**
     * Puts the int after the three objects, which fits case 3 and the default branch, where number
     * holds the flags and changed is the last int.
     */
    public PinnableItemLambda(Object obj, Object obj2, Object obj3, int i, int i2, int i3) {
        this.kind = i3;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.number = i;
        this.changed = i2;
    }

    /**
     * Fixes kind 1, keeping the list in second and the int in number to match the argument order
     * of RewardsKeyHistoryBottomSheetPagerContent.
     */
    public PinnableItemLambda(RewardsKeyHistoryTab rewardsKeyHistoryTab, List list, int i, kotlin.jvm.functions.Function1 function1, int i2) {
        this.kind = 1;
        this.first = rewardsKeyHistoryTab;
        this.second = list;
        this.number = i;
        this.third = function1;
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                e0.y0_2.LazyLayoutPinnableItem(this.first, this.number, (e0.z0_2) this.second, (kotlin.jvm.functions.Function2) this.third, (androidx.compose.runtime.Composer) obj, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                RewardsKeyHistoryBottomSheetContentKt.RewardsKeyHistoryBottomSheetPagerContent((RewardsKeyHistoryTab) this.first, (List) this.second, this.number, (kotlin.jvm.functions.Function1) this.third, (androidx.compose.runtime.Composer) obj, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SearchUiKt.quickLinkCell((b1_2) this.first, (FeatureLink) this.second, (kotlin.jvm.functions.Function1) this.third, this.number, (androidx.compose.runtime.Composer) obj, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                // Flags come from number here, so for number 0 the call receives
                // updateChangedFlags(1), and changed is passed as the last argument.
                PostcodeSelectionBottomSheetContentKt.PostcodeSelectionBottomSheetHeader((kotlin.jvm.functions.Function1) this.first, (kotlin.jvm.functions.Function0) this.second, (androidx.compose.ui.Modifier) this.third, (androidx.compose.runtime.Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.number | 1), this.changed);
                return Unit.INSTANCE;
            case 4:
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BannerModuleKt.BannerModulePagerIndicators(this.number, (androidx.compose.foundation.pager.PagerState) this.first, (kotlin.jvm.functions.Function1) this.second, (PagerIndicatorConfig) this.third, (androidx.compose.runtime.Composer) obj, updateChangedFlags4);
                return Unit.INSTANCE;
            case 5:
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                QuantitySelectorKt.QuantitySelectorCounter((Integer) this.first, this.number, (kotlin.jvm.functions.Function1) this.second, (androidx.compose.ui.Modifier) this.third, (androidx.compose.runtime.Composer) obj, updateChangedFlags5);
                return Unit.INSTANCE;
            default:
                w.i_2.ContextMenuColumn((w.c_2) this.first, (androidx.compose.ui.Modifier) this.second, (kotlin.jvm.functions.Function3) this.third, (androidx.compose.runtime.Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.number | 1), this.changed);
                return Unit.INSTANCE;
        }
    }
}
