/*
 * Restart lambda for the wishlist image carousel, re-running it with the stored sections list and
 * action callback after its scope is invalidated. The lambda switches on mode, yet every mode
 * value calls the carousel with the same arguments, so mode does not change the output. The stored
 * flags gain bit 0 before being passed, which forces the carousel to run its body.
 */
package app.wishlist.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class WishlistSectionLambda implements Function2 {
    public final int mode;
    public final List sections;
    public final Function0 onAction;
    public final int changedFlags;

    public WishlistSectionLambda(List sections, Function0 onAction, int changedFlags, int mode) {
        this.mode = mode;
        this.sections = sections;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                WishlistItemsKt.WishlistImageCarousel(this.sections, this.onAction, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                WishlistItemsKt.WishlistImageCarousel(this.sections, this.onAction, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
