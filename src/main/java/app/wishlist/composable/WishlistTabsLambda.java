/*
 * Restart lambda for the wishlist tab row. After its scope is invalidated, it replays the stored
 * tabs, selected index, select callback, padding values and scrollable flag. The first flag word
 * is sent with bit 0 set, which forces execution, and the second is passed exactly as stored.
 */
package app.wishlist.composable;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class WishlistTabsLambda implements Function2 {
    public final List tabs;
    public final int selectedIndex;
    public final Function1 onTabSelect;
    /**
     * Holds padding values, which are passed in the fourth position of the tabs call.
     */
    public final PaddingValues modifier;
    public final boolean isScrollable;
    public final int flags;
    public final int changedFlags;

    public WishlistTabsLambda(List tabs, int selectedIndex, Function1 onTabSelect, PaddingValues modifier, boolean isScrollable, int flags, int changedFlags) {
        this.tabs = tabs;
        this.selectedIndex = selectedIndex;
        this.onTabSelect = onTabSelect;
        this.modifier = modifier;
        this.isScrollable = isScrollable;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        WishlistTabsKt.WishlistTabs(this.tabs, this.selectedIndex, this.onTabSelect, this.modifier, this.isScrollable, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedFlags);
        return Unit.INSTANCE;
    }
}
