/*
 * Supplies the body of a banner module's container column from a BannerModuleViewModel state,
 * picking a layout by card count. With no cards it emits an empty group. With several cards it
 * shows a ScrollingBanner whose page slot is filled by BannerPagerContent. With exactly one card
 * it shows a StandardModuleCard directly. Callbacks built here are cached in the composer's
 * remembered values and rebuilt only when the tap callback or card they capture changes.
 */
package app.homescreen.modules;

import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition;
import com.norralix.android.views.model.StandardModuleCardData;

import androidx.compose.foundation.layout.p_2;
import androidx.compose.foundation.q_2;

import app.compose.ItemClickLambda;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import basket.composable.DialogRunnable;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlinx.collections.immutable.ImmutableList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

import kotlin.jvm.internal.Intrinsics;

import views.composable.CardTags;
import views.composable.ScrollingBannerKt;
import views.composable.StandardModuleCardKt;
import views.composable.StandardModuleCardSize;

import kotlin.collections.CollectionsKt;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;

public final class HomescreenModuleContainerLambda implements Function3 {
    public final HomescreenModuleDefinition $module;
    public final Function1 $onItemTap;
    public final Map $visiblePositionMap;
    public final Set $visibleProductIds;
    public final BannerModuleViewModel.UiState $state;
    public final CardTags $style;

    public HomescreenModuleContainerLambda(BannerModuleViewModel.UiState uiState, CardTags cardTags, Function1 function1, Set set, HomescreenModuleDefinition homescreenModuleDefinition, Map map) {
        this.$state = uiState;
        this.$style = cardTags;
        this.$onItemTap = function1;
        this.$visibleProductIds = set;
        this.$module = homescreenModuleDefinition;
        this.$visiblePositionMap = map;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        p_2 columnScope = (p_2) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(columnScope, "$this$HomescreenModuleContainer");
        int i = intValue;
        // Skips only when (i & 17) == 16, that is, when bit 16 is set and force bit 1 is clear.
        // For example, i = 16 skips, while 17 or 0 execute.
        if (!composer.shouldExecute((i & 17) != 16, i & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(939687776, i, -1, "com.norralix.android.homescreen.modules.BannerModule.<anonymous> (BannerModule.kt:111)");
        }
        BannerModuleViewModel.UiState uiState = this.$state;
        int size = uiState.getCards().size();
        if (size == 0) {
            // Each branch opens its own replace group with a distinct key, so moving between zero,
            // one and many cards replaces the old content instead of reusing its slots. The empty
            // branch still opens and closes a group for the same reason.
            composer.startReplaceGroup(1096822532);
            composer.endReplaceGroup();
        } else {
            CardTags cardTags = this.$style;
            Function1 function1 = this.$onItemTap;
            Set set2 = this.$visibleProductIds;
            HomescreenModuleDefinition homescreenModuleDefinition2 = this.$module;
            // More than one card scrolls as a pager; a single card is shown on its own
            if (size != 1) {
                composer.startReplaceGroup(1096860569);
                ImmutableList<StandardModuleCardData> newValue = uiState.getCards();
                boolean changed = composer.changed((Object) function1);
                Object rememberedValue = composer.rememberedValue();
                // Both ItemClickLambda objects, built with 3 and 2, wrap the same tap callback.
                // They sit in separate remembered slots and are recreated only when that callback
                // changes.
                if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                    Object itemClickLambda = new ItemClickLambda(function1, 3);
                    composer.updateRememberedValue((Object) itemClickLambda);
                    rememberedValue = itemClickLambda;
                }
                Function2 function2 = (Function2) rememberedValue;
                boolean changed2 = composer.changed((Object) function1);
                Object rememberedValue2 = composer.rememberedValue();
                if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                    Object itemClickLambda2 = new ItemClickLambda(function1, 2);
                    composer.updateRememberedValue((Object) itemClickLambda2);
                    rememberedValue2 = itemClickLambda2;
                }
                Function2 function22 = (Function2) rememberedValue2;
                // The pager content lambda is remembered under key 122697551, the same key
                // BannerPagerContent traces with. A fresh BannerPagerContent built on
                // recomposition updates that lambda instead of replacing it. It receives the
                // visible set, module and map so it can track page views.
                ScrollingBannerKt.ScrollingBanner(newValue, cardTags, function2, function22, (Function5) ComposableLambdaKt.rememberComposableLambda(122697551, true, new BannerPagerContent(uiState, set2, homescreenModuleDefinition2, this.$visiblePositionMap, function1), composer, 54), composer, 24576);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-358180881);
                // If firstOrNull yields null, the group and any trace are closed before returning,
                // so the composer's groups stay balanced.
                StandardModuleCardData standardModuleCardData = (StandardModuleCardData) CollectionsKt.firstOrNull(uiState.getCards());
                if (standardModuleCardData == null) {
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                String backgroundColour = standardModuleCardData.getBackgroundColour();
                // Background colour and image mode come from the card itself; the image mode is
                // mapped through getCardImageMode inside composition.
                StandardModuleCardSize cardImageMode = BannerModuleKt.getCardImageMode(standardModuleCardData.getImageMode(), composer, 0);
                // Two click callbacks are remembered, each keyed on the card instance and the tap
                // callback, so changing either rebuilds both on the next recomposition.
                boolean changedInstance = composer.changedInstance(standardModuleCardData) | composer.changed((Object) function1);
                Object rememberedValue3 = composer.rememberedValue();
                if (changedInstance || rememberedValue3 == Composer.Companion.getEmpty()) {
                    Object cardClickLambda = new q_2(17, standardModuleCardData, function1);
                    composer.updateRememberedValue((Object) cardClickLambda);
                    rememberedValue3 = cardClickLambda;
                }
                Function0 function0 = (Function0) rememberedValue3;
                boolean changedInstance2 = composer.changedInstance(standardModuleCardData) | composer.changed((Object) function1);
                Object rememberedValue4 = composer.rememberedValue();
                if (changedInstance2 || rememberedValue4 == Composer.Companion.getEmpty()) {
                    Object dialogRunnable = new DialogRunnable(function1, 12, standardModuleCardData);
                    composer.updateRememberedValue((Object) dialogRunnable);
                    rememberedValue4 = dialogRunnable;
                }
                // The final mask 448 sets bits 6, 7 and 8, marking the trailing null, 0L and null
                // arguments as defaulted, so the card uses its own defaults for them.
                StandardModuleCardKt.StandardModuleCard_UriNgHM(standardModuleCardData, cardTags, function0, (Function0) rememberedValue4, backgroundColour, cardImageMode, null, 0L, null, composer, 0, 448);
                composer.endReplaceGroup();
            }
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
