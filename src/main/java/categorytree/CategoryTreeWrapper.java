/*
 * Stores the arguments of a CategoryTreeUI call (tree state, selection callback, depth and both
 * flag masks) and reissues that call with whatever Composer invoke receives.
 */
package categorytree;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.categories.CategoryTreeViewModelState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CategoryTreeWrapper implements Function2 {
    public final Function2 onSelect;
    public final int changedFlags;
    public final int defaultFlags;
    public final CategoryTreeViewModelState tree;
    public final int depth;

    public CategoryTreeWrapper(CategoryTreeViewModelState tree, Function2 onSelect, int depth, int changedFlags, int defaultFlags) {
        this.tree = tree;
        this.onSelect = onSelect;
        this.depth = depth;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The call matches CategoryTreeLambda field for field: same depth, same default flags, and
        // changed flags with bit 0 set before updateChangedFlags.
        CategoryTreeUiKt.CategoryTreeUI(this.tree, this.onSelect, this.depth, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
