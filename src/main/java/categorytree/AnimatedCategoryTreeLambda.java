/*
 * Supplies the content of an AnimatedVisibility block in the category tree. When run inside the
 * animation scope, it composes CategoryTreeUI again for the same tree and selection callback,
 * producing a nested level below the current depth.
 */
package categorytree;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.categories.CategoryTreeViewModelState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatedCategoryTreeLambda implements Function3 {
    public final Function2 onSelect;
    public final int depth;
    public final CategoryTreeViewModelState tree;

    public AnimatedCategoryTreeLambda(CategoryTreeViewModelState tree, Function2 onSelect, int depth) {
        this.tree = tree;
        this.onSelect = onSelect;
        this.depth = depth;
    }

    @Override
    public final Object invoke(Object scopeArgument, Object composerArgument, Object changedArgument) {
        AnimatedVisibilityScope scope = (AnimatedVisibilityScope) scopeArgument;
        Composer composer = (Composer) composerArgument;
        // The changed value is read only for the trace call; the nested CategoryTreeUI receives
        // zero for both its changed and default flags.
        int changed = ((Integer) changedArgument).intValue();
        Intrinsics.checkNotNullParameter(scope, "$this$AnimatedVisibility");
        // Trace start and trace end are each guarded by isTraceInProgress, so tracing does no work
        // when it is off and the two calls stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-641528815, changed, -1, "com.norralix.android.shop.categories.composable.CategoryTreeUI.<anonymous> (CategoryTreeUI.kt:80)");
        }
        // the expanded children are drawn one level deeper
        CategoryTreeUiKt.CategoryTreeUI(this.tree, this.onSelect, this.depth + 1, composer, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
