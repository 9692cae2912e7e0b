/*
 * Captures a PagerState, a boolean, a Function4 and two ints, and replays PagerBottomSheetContent
 * with them when given a Composer.
 */
package views.bottomSheets.composable;

import androidx.compose.foundation.pager.PagerState;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Invoker for PagerBottomSheetContent composable.
 */
public final class PagerBottomSheetInvoker implements Function2 {
    public final PagerState scope;
    public final boolean enabled;
    public final Function4 content;
    public final int flags;
    /**
     * currentIndex is the last int argument of the call. Unlike flags, invoke passes it on without
     * any conversion.
     */
    public final int currentIndex;

    public PagerBottomSheetInvoker(PagerState scope,
                            boolean enabled,
                            Function4 content, int flags, int currentIndex) {
        super();
        this.scope = scope;
        this.enabled = enabled;
        this.content = content;
        this.flags = flags;
        this.currentIndex = currentIndex;
    }

    @Override
    public Object invoke(Object composer, Object ignoredDirty) {
        // flags is ORed with 1 and passed through updateChangedFlags, then inserted before
        // currentIndex. Keep this order if the callee's parameters change, since both values are
        // ints.
        PagerBottomSheetContentKt.PagerBottomSheetContent(
                this.scope,
                this.enabled,
                this.content,
                (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(this.flags | 1),
                this.currentIndex
        );
        return Unit.INSTANCE;
    }
}
