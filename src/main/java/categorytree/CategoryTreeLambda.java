/*
 * Replays one CategoryTreeUI call at a fixed depth with the captured tree, selection callback and
 * flag masks, so that tree level can be composed again when invoked with a Composer.
 */
package categorytree;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.categories.CategoryTreeViewModelState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CategoryTreeLambda implements Function2 {
    public final CategoryTreeViewModelState tree;
    public final Function2 onSelect;
    public final int depth;
    public final int changedFlags;
    public final int defaultFlags;

    public CategoryTreeLambda(CategoryTreeViewModelState tree, Function2 onSelect, int depth, int changedFlags, int defaultFlags) {
        this.tree = tree;
        this.onSelect = onSelect;
        this.depth = depth;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // Unlike the nested call in AnimatedCategoryTreeLambda, depth is passed unchanged and the
        // stored default flags are kept; only the changed flags gain their lowest bit.
        CategoryTreeUiKt.CategoryTreeUI(this.tree, this.onSelect, this.depth, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
