/*
 * Draws the page indicators for the banner pager and keeps a page-tracking effect running for it.
 * Compose calls it with the pager state, an int, an index mapping function, the composer and
 * changed flags. It first folds each argument's change state into the flags and skips when nothing
 * needs redrawing. Otherwise it renders BannerModulePagerIndicators and launches a remembered
 * PagerPositionEffect keyed on the current page.
 */
package app.homescreen.modules;

import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition;

import androidx.compose.foundation.pager.PagerState;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class BannerPagerContent implements Function5 {
    public final BannerModuleViewModel.UiState $module;
    public final Function1 $onPageChange;
    public final HomescreenModuleDefinition $this_BannerModule;
    public final Map $visiblePositionMap;
    public final Set $visibleProductIds;

    public BannerPagerContent(BannerModuleViewModel.UiState uiState, Set set, HomescreenModuleDefinition homescreenModuleDefinition, Map map, Function1 function1) {
        this.$module = uiState;
        this.$visibleProductIds = set;
        this.$this_BannerModule = homescreenModuleDefinition;
        this.$visiblePositionMap = map;
        this.$onPageChange = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        PagerState pagerState = (PagerState) obj;
        int intValue = ((Number) obj2).intValue();
        Function1 function1 = (Function1) obj3;
        Composer composer = (Composer) obj4;
        int intValue2 = ((Number) obj5).intValue();
        Intrinsics.checkNotNullParameter(pagerState, "pagerState");
        Intrinsics.checkNotNullParameter(function1, "pageIndexMapping");
        // Merge the parameters' changed-state bits into the incoming Compose flags
        int i = intValue2;
        // Each argument owns a slot in the flags, and a slot the caller left blank is filled by
        // asking the composer. pagerState uses bits 2 and 4 (4 changed, 2 same), the int uses 16
        // and 32, and the mapping uses 128 and 256.
        if ((intValue2 & 6) == 0) {
            i |= composer.changed((Object) pagerState) ? 4 : 2;
        }
        if ((intValue2 & 48) == 0) {
            i |= composer.changed(intValue) ? 32 : 16;
        }
        if ((intValue2 & 384) == 0) {
            i |= composer.changedInstance(function1) ? 256 : 128;
        }
        boolean z = true;
        // Skips only when (i & 1171) equals 1170. That means the "same" bits 2, 16 and 128 plus
        // bit 1024 are set and force bit 1 is clear. For example, i = 1170 skips, while i = 1171
        // (forced) or i = 1172 (pagerState changed) runs.
        if (!composer.shouldExecute((i & 1171) != 1170, i & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(122697551, i, -1, "com.norralix.android.homescreen.modules.BannerModule.<anonymous>.<anonymous> (BannerModule.kt:146)");
        }
        IndicatorsTheme indicatorsTheme = this.$module.getIndicatorsTheme();
        int i1 = i & 896;
        // The flags are reshuffled into the callee's parameter order. The int's slot moves from
        // bits 4-5 down to 1-2 via (i >> 3) & 14, pagerState's slot moves up via (i << 3) & 112,
        // and the mapping stays in 896. For example, i = 36 still gives 36, but with the int now
        // flagged 4 and pagerState 32.
        BannerModuleKt.BannerModulePagerIndicators(intValue, pagerState, function1, indicatorsTheme, composer, ((i >> 3) & 14) | ((i << 3) & 112) | i1);
        Integer valueOf = Integer.valueOf(pagerState.getCurrentPage());
        boolean changedInstance = composer.changedInstance(this.$visibleProductIds);
        HomescreenModuleDefinition homescreenModuleDefinition = this.$this_BannerModule;
        boolean changedInstance2 = changedInstance | composer.changedInstance(homescreenModuleDefinition);
        Map map = this.$visiblePositionMap;
        // The effect object is rebuilt when the visible set, module definition, map or page-change
        // callback differs. It is also rebuilt when the flags mark the mapping (i1 == 256) or the
        // pager state ((i & 14) == 4) as changed.
        boolean changedInstance3 = (((i1 == 256) | (changedInstance2 | composer.changedInstance((Object) map))) | ((i & 14) != 4 ? false : z)) | composer.changed((Object) this.$onPageChange);
        Object rememberedValue = composer.rememberedValue();
        if (changedInstance3 || rememberedValue == Composer.Companion.getEmpty()) {
            Object pagerPositionEffect = new BannerModuleKt.PagerPositionEffect(this.$visibleProductIds, homescreenModuleDefinition, map, function1, pagerState, this.$onPageChange, null);
            composer.updateRememberedValue((Object) pagerPositionEffect);
            rememberedValue = pagerPositionEffect;
        }
        // LaunchedEffect is keyed only on the current page, so its coroutine restarts each time
        // the page changes. A block rebuilt above without a page change is taken up only at the
        // next page change.
        EffectsKt.LaunchedEffect((Object) valueOf, (Function2) (Function2) rememberedValue, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
