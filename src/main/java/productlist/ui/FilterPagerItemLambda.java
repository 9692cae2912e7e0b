/*
 * Content for a single lazy-list item that shows a fixed block through AnimatedVisibility, visible
 * exactly when the captured hidden flag is false. It skips work when the changed mask says nothing
 * changed and the run is not forced.
 */
package productlist.ui;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class FilterPagerItemLambda implements Function3 {
    /**
     * Inverted before use: true hides the animated content and false shows it.
     */
    public final boolean $hidden;

    public FilterPagerItemLambda(boolean z) {
        this.$hidden = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        Composer composer = (Composer) obj2;
        int i = (Integer) obj3;
        Intrinsics.checkNotNullParameter(lazyItemScope, "$this$item");
        // Work is skipped only when i & 17 equals 16 and the low bit is clear. For example, i = 16
        // skips to the group end, while 17 or 0 runs the body.
        if (composer.shouldExecute((i & 17) != 16, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(998536981, i, -1, "com.norralix.android.shop.productlist.composable.ProductListFilterBottomSheetPagerItems.<anonymous>.<anonymous>.<anonymous> (ProductListFilterBottomSheetContent.kt:397)");
            }
            // Uses ColumnScopeInstance as the receiver scope and a shared content lambda from
            // ProductListUiLambdas.
            AnimatedVisibilityKt.AnimatedVisibility(ColumnScopeInstance.INSTANCE, !this.$hidden, null, null, null, null, ProductListUiLambdas.INSTANCE.getLambda$1535071037$Norralix_release(), composer, 1572864, 30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
