/*
 * Adapts a two-argument content lambda to a scoped composable slot: mode 0 serves a lazy-list
 * item, and every other mode serves an AnimatedVisibility block. Both paths check the receiver for
 * null, wrap the content call in trace events when tracing is on, and invoke the content with the
 * Composer and a change value of 0.
 */
package views.composable;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchableContentLambda
implements Function3 {
    public final Function2 content;
    public final int mode;

    public SwitchableContentLambda(int mode, Function2 content) {
        this.mode = mode;
        this.content = content;
    }

    @Override
    public final Object invoke(Object object, Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                LazyItemScope lazyItemScope = (LazyItemScope)object;
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                Intrinsics.checkNotNullParameter(lazyItemScope, "$this$item");
                // The group can be skipped only when the bits under 0x11 equal 16, meaning bit 4
                // is set and bit 0 is clear. A changed value of 16 lets shouldExecute allow a
                // skip, which goes to skipToGroupEnd, while 0, 1 or 17 force execution.
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // traceEventStart and traceEventEnd must pair up, which is why both sit
                        // behind the same isTraceInProgress check.
                        ComposerKt.traceEventStart(337641017, changed, -1, "com.norralix.android.views.composable.StandardTextField.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StandardTextField.kt:167)");
                    }
                    this.content.invoke(composer, Integer.valueOf(0));
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope)object;
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                Intrinsics.checkNotNullParameter(animatedVisibilityScope, "$this$AnimatedVisibility");
                // This path has no skip check, so the content runs on every call of this branch.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-376880211, changed, -1, "com.norralix.android.base.composable.AnimateElementVisibility.<anonymous> (ToolbarUI.kt:129)");
                }
                this.content.invoke(composer, Integer.valueOf(0));
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
