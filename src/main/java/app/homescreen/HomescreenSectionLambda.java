/*
 * Implements two unrelated six-argument composable callbacks chosen by variant. Variant 0 behaves
 * like the page callbacks in HomescreenContentLambda: it checks its arguments, opens and closes a
 * keyed replace group with optional tracing, and returns Boolean.FALSE. Any other variant draws a
 * horizontal pager indicator inside a box. It builds change flags for its four inputs and skips
 * the body when the composer says nothing needs redoing. Otherwise it reads the selected and
 * unselected indicator colours from settings and places the indicator at the bottom centre with 16
 * dp padding.
 */
package app.homescreen;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition;

import app.banners.PageIndicatorsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Intrinsics;
import lazy.PageScope;
import settings.compose.SettingsComposeKt;
import app.ui.ModifierTag;
public final class HomescreenSectionLambda implements Function6 {
    /**
     * Only 0 is matched, so every other value runs the indicator branch, which also reuses the
     * local i for its computed flags.
     */
    public final int variant;

    public HomescreenSectionLambda(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        int i = this.variant;
        // Arguments are cast inside each branch because the two branches read the same six
        // positions as different types.
        switch(i) {
            case 0:
                PageScope pageScope = (PageScope) obj;
                HomescreenModuleDefinition homescreenModuleDefinition = (HomescreenModuleDefinition) obj2;
                Function1 function1 = (Function1) obj3;
                Modifier modifier = (Modifier) obj4;
                Composer composer = (Composer) obj5;
                int intValue = ((Integer) obj6).intValue();
                // Tag the modifier for instrumentation before the parameter checks
                Modifier modifier2 = modifier != null ? modifier.then(ModifierTag.of("HomescreenPage_seJ8HY0$lambda$2")) : modifier;
                Intrinsics.checkNotNullParameter(pageScope, "<this>");
                Intrinsics.checkNotNullParameter(homescreenModuleDefinition, "$unused$var$");
                Intrinsics.checkNotNullParameter(function1, "$unused$var$");
                Intrinsics.checkNotNullParameter(modifier2, "$unused$var$");
                composer.startReplaceGroup(-2131148805);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2131148805, intValue, -1, "com.cyrolor.framework.nnhomescreens.compose.HomescreenPage.<anonymous> (Homescreen.kt:127)");
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                composer.endReplaceGroup();
                // Returned only by this branch; the indicator branch returns Unit.INSTANCE
                // instead.
                Boolean bool = Boolean.FALSE;
                return bool;
            default:
                BoxScope boxScope = (BoxScope) obj;
                PagerState pagerState = (PagerState) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                Function1 function12 = (Function1) obj4;
                Composer composer3 = (Composer) obj5;
                int intValue3 = ((Integer) obj6).intValue();
                Intrinsics.checkNotNullParameter(boxScope, "<this>");
                Intrinsics.checkNotNullParameter(pagerState, "pagerState");
                Intrinsics.checkNotNullParameter(function12, "pageIndexMapping");
                // Compose change flags for each parameter
                if ((intValue3 & 6) == 0) {
                    i = (composer3.changed(boxScope) ? 4 : 2) | intValue3;
                } else {
                    i = intValue3;
                }
                // Same rule for pagerState in the second slot, giving 32 if changed and 16 if not.
                if ((intValue3 & 48) == 0) {
                    i |= composer3.changed(pagerState) ? 32 : 16;
                }
                if ((intValue3 & 384) == 0) {
                    // intValue2 goes to the int overload of changed, so the check needs no boxing.
                    i |= composer3.changed(intValue2) ? 256 : 128;
                }
                if ((3072 & intValue3) == 0) {
                    // changedInstance compares the function by identity rather than by equals.
                    i |= composer3.changedInstance(function12) ? 2048 : 1024;
                }
                // The body runs unless the bits selected by 9363 equal 9362. That equality needs
                // the low "same" bit of each of five slots set and bit 0 clear; i & 1 is passed
                // alongside.
                if (composer3.shouldExecute((i & 9363) != 9362, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1283119210, i, -1, "com.cyrolor.framework.nnhomescreens.compose.modules.banners.ComposableSingletons$BannersKt.lambda$-1283119210.<anonymous> (Banners.kt:87)");
                    }
                    Color.Companion companion = Color.Companion;
                    // Both lookups share the same trailing arguments and differ only in the
                    // settings key and the second argument, black here and white below.
                    long selectedColor = SettingsComposeKt.rememberColor_RIQooxk("BannerSelectedIndicatorColour", companion.getBlack_0d7_KjU(), 0L, composer3, 54, 4);
                    long unselectedColor = SettingsComposeKt.rememberColor_RIQooxk("BannerUnselectedIndicatorColour", companion.getWhite_0d7_KjU(), 0L, composer3, 54, 4);
                    ModifierTag tag = ModifierTag.of("lambda__1283119210$lambda$0");
                    // The tagged plain Modifier is first aligned to the box's bottom centre and
                    // then padded by 16 dp on all sides.
                    Modifier padding = PaddingKt.padding_3ABfNKs(boxScope.align(Modifier.Companion.$$INSTANCE.then(tag), Alignment.Companion.getBottomCenter()), Dp.constructor_impl(16));
                    // The indicator's flags are rebuilt from i. pagerState's slot is shifted down
                    // three bits into slot 0, while intValue2 (896) and function12 (7168) keep
                    // slots 2 and 3, which match their positions in this call.
                    PageIndicatorsKt.HorizontalPagerIndicator_K_mkGiw(pagerState, padding, intValue2, function12, selectedColor, unselectedColor, 0.0f, 0.0f, 0.0f, null, composer3, ((i >> 3) & 14) | (i & 896) | (i & 7168), 960);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Reached when nothing changed, leaving the previously emitted indicator in
                    // place.
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
