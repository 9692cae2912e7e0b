/*
 * Re-invokes either the promo-code text field or the wishlist board create/rename content with the
 * same three values: a text, a boolean and an event callback. classId 0 picks the promo field and
 * any other value picks the wishlist content. Both get the stored changed value with bit 0 set
 * through updateChangedFlags.
 */
package basket.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.wishlist.composable.WishlistBoardsCreateRenameBottomSheetContentKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LabelToggleInvoker implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final String text;
    public final boolean toggled;
    public final Function1 onEvent;
    public final int changed;

    /**
     * Argument order differs from the fields: changed, classId, text, callback, then the boolean.
     */
    public LabelToggleInvoker(int i, int i2, String str, Function1 function1, boolean z) {
        this.classId = i2;
        this.text = str;
        this.toggled = z;
        this.onEvent = function1;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                BasketOrderSummaryUIKt.BasketSummaryPromoCodeTextField(this.text, this.toggled, this.onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                WishlistBoardsCreateRenameBottomSheetContentKt.WishlistBoardsCreateRenameMainContent(this.text, this.toggled, this.onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
