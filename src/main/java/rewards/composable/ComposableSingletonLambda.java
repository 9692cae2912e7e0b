/*
 * Holds two composable bodies, chosen by type, that the composer calls with three real parameters,
 * itself and a flags int. Each body fills the flags' per-parameter slots from the composer's
 * change checks and skips to the group end when shouldExecute says nothing needs running.
 * Otherwise it forwards to either a pager indicator row or a context-menu dropdown, bracketed by
 * trace calls while tracing is active.
 */
package rewards.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;

import androidx.compose.foundation.contextmenu.ContextMenuState;

import app.ui.compose.ContextMenuDropdownKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;

import q0.ContextMenuPosition;

import kotlin.jvm.internal.Intrinsics;

import app.homescreen.modules.BannerModuleKt;
import app.homescreen.modules.BannerModuleTheme;

public final class ComposableSingletonLambda implements Function5 {
    public final int type;

    public ComposableSingletonLambda(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        int type = this.type;
        Composer composer = (Composer) obj4;
        int flags = ((Integer) obj5).intValue();
        switch (type) {
            case 0:
                PagerState pagerState = (PagerState) obj;
                int pageCount = ((Integer) obj2).intValue();
                Function1 pageIndexMapping = (Function1) obj3;
                int pagerFlags = flags;
                Intrinsics.checkNotNullParameter(pagerState, "pagerState");
                Intrinsics.checkNotNullParameter(pageIndexMapping, "pageIndexMapping");
                // Each parameter owns a slot (masks 6, 48, 384); an empty slot is filled with 4
                // when the composer reports a change and 2 when it doesn't, so with flags 0 and
                // only pagerState changed the result is 4 | 16 | 128 = 148.
                if ((pagerFlags & 6) == 0) {
                    pagerFlags |= composer.changed(pagerState) ? 4 : 2;
                }
                if ((pagerFlags & 48) == 0) {
                    pagerFlags |= composer.changed(pageCount) ? 32 : 16;
                }
                if ((pagerFlags & 384) == 0) {
                    pagerFlags |= composer.changedInstance(pageIndexMapping) ? 256 : 128;
                }
                // The body is skipped only when the bits under 1171 equal 1170, which needs the 2,
                // 16, 128 and 1024 bits set and bit 0 clear; 148 & 1171 is 148, so the example
                // runs.
                if (composer.shouldExecute((pagerFlags & 1171) != 1170, pagerFlags & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-101290545, pagerFlags, -1, "com.norralix.android.rewards.composable.ComposableSingletons$RewardsPageBannerCarouselKt.lambda$-101290545.<anonymous> (RewardsPageBannerCarousel.kt:49)");
                    }
                    // Slots are rearranged into the callee's order (pageCount, pagerState,
                    // mapping, theme): the pageCount slot shifts down to first place, pagerState's
                    // shifts up to second, the mapping slot stays, and 3072 fills the theme slot,
                    // so 148 becomes 2 | 32 | 128 | 3072 = 3234.
                    BannerModuleKt.BannerModulePagerIndicators(pageCount, pagerState, pageIndexMapping, BannerModuleTheme.DARK, composer, ((pagerFlags >> 3) & 14) | 3072 | ((pagerFlags << 3) & 112) | (pagerFlags & 896));
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                ContextMenuState contextMenuState = (ContextMenuState) obj;
                ContextMenuPosition contextMenuPosition = (ContextMenuPosition) obj2;
                Function0 action = (Function0) obj3;
                int menuFlags = flags;
                if ((menuFlags & 6) == 0) {
                    // Unlike the pager branch these parameters get no null check, and bits 8 and
                    // 64 of the incoming flags choose changedInstance over changed for the first
                    // two arguments.
                    menuFlags |= ((flags & 8) == 0 ? composer.changed(contextMenuState) : composer.changedInstance(contextMenuState)) ? 4 : 2;
                }
                if ((menuFlags & 48) == 0) {
                    menuFlags |= ((flags & 64) == 0 ? composer.changed(contextMenuPosition) : composer.changedInstance(contextMenuPosition)) ? 32 : 16;
                }
                if ((menuFlags & 384) == 0) {
                    menuFlags |= composer.changedInstance(action) ? 256 : 128;
                }
                if (composer.shouldExecute((menuFlags & 1171) != 1170, menuFlags & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1357803046, menuFlags, -1, "androidx.compose.foundation.text.contextmenu.internal.ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.lambda$-1357803046.<anonymous> (DefaultTextContextMenuDropdownProvider.android.kt:99)");
                    }
                    // Masking with 1022 forwards bits 1 to 9, the three argument slots in
                    // unchanged order, and drops bit 0.
                    ContextMenuDropdownKt.ContextMenuDropdown(contextMenuState, contextMenuPosition, action, composer, menuFlags & 1022);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
