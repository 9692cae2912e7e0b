/*
 * Restart lambda shared by two composables that each take a message, a visibility flag and a
 * changed mask. The constructor used fixes which one runs. The (String, boolean, int) form sets
 * variant 0 and calls ProductDetailsNorralixSays. The (boolean, String, int) form sets variant 1
 * and calls WishlistBoardRowKt.BoardRowImage.
 */
package shop.productdetails.composable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.wishlist.composable.WishlistBoardRowKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class AlertTitleComposable implements Function2 {
    // Selects which composable this lambda invokes.
    public final int $variant;

    public final int $changed;

    public final boolean $visible;

    public final String $message;

    public AlertTitleComposable(String message, boolean visible, int changed) {
        this.$variant = 0;
        this.$message = message;
        this.$visible = visible;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int variant = this.$variant;
        String str = this.$message;
        int changed = this.$changed;
        // Any variant other than 0 takes the BoardRowImage branch.
        switch (variant) {
            case 0:
                ProductDetailsNorralixSaysKt.ProductDetailsNorralixSays(
                        str, this.$visible, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
            default:
                WishlistBoardRowKt.BoardRowImage(
                        str, this.$visible, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Has the same fields as the other constructor; only the argument order differs, and that
     * order is what selects variant 1.
     */
    public AlertTitleComposable(boolean visible, String message, int changed) {
        this.$variant = 1;
        this.$visible = visible;
        this.$message = message;
        this.$changed = changed;
    }
}
