/*
 * Replays one item composable with values captured at construction, and kind decides which
 * composable runs. Kind 0 calls Item on a LazyListItemProviderImpl, kind 1 calls Item on a
 * PagerLazyLayoutItemProvider, and any other kind calls searchSectionTitle with a label and a
 * click callback. The first constructor takes kind from its caller, while the second always sets
 * kind 2. invoke casts its first argument to Composer and its second to Integer, does not use the
 * Integer's value, and always returns Unit.
 */
package app.ui.lambda;

import androidx.compose.foundation.lazy.LazyListItemProviderImpl;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.composables2.SearchUiKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableItemArgsLambda implements Function2 {
    /**
     * Selects the branch in invoke, and so decides the type that owner and argument must have and
     * what index and flags mean.
     */
    public final int kind;
    public final Object owner;
    public final int index;
    public final Object argument;
    public final int flags;

    public ComposableItemArgsLambda(LazyLayoutItemProvider lazyItemHolder, int index, Object argument, int flags, int kind) {
        this.kind = kind;
        this.owner = lazyItemHolder;
        this.index = index;
        this.argument = argument;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                LazyListItemProviderImpl lazyListItem = (LazyListItemProviderImpl) this.owner;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // ORing in 1 sets bit 0 of the stored flags before updateChangedFlags, which
                // Compose reads as a forced change, so the replayed Item call is not skipped. For
                // example, stored flags 6 become 7.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                lazyListItem.Item(this.index, this.argument, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                PagerLazyLayoutItemProvider pagerLazyLayoutItemProvider = (PagerLazyLayoutItemProvider) this.owner;
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                pagerLazyLayoutItemProvider.Item(this.index, this.argument, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            default:
                String label = (String) this.owner;
                Function0<Unit> onClick = (Function0) this.argument;
                Composer composer3 = (Composer) p1;
                ((Integer) p2).getClass();
                // For this kind, index holds the changed flags that get bit 0 set, and flags is
                // passed unchanged as the last argument. This is the reverse of the two item
                // branches.
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                SearchUiKt.searchSectionTitle(label, onClick, composer3, updateChangedFlags3, this.flags);
                return Unit.INSTANCE;
        }
    }

    /**
     * Always builds a kind 2 instance, so owner must be a String and argument a Function0, or the
     * casts in invoke fail.
     */
    public ComposableItemArgsLambda(String label, Function0 onClick, int index, int flags) {
        this.kind = 2;
        this.owner = label;
        this.argument = onClick;
        this.index = index;
        this.flags = flags;
    }
}
