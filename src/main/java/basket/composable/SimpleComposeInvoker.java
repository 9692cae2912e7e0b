/*
 * Re-invokes one of three parameterless composables, chosen by classId: a gifting dialog, a
 * profile row chevron or a bottom border. Anything other than 0 or 1 reaches the border. Only the
 * Composer from invoke is used, together with the stored changed value with bit 0 set through
 * updateChangedFlags.
 */
package basket.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import profile.ui.ProfileRowUIKt;
import views.bottomSheets.composable.QRCodeBottomSheetContentKt;

public final class SimpleComposeInvoker implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final int changed;

    /**
     * Takes changed first and classId second.
     */
    public SimpleComposeInvoker(int i, int i2) {
        this.classId = i2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                BasketDialogsKt.showPersoGiftingDialog(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                ProfileRowUIKt.ProfileRowChevron(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                QRCodeBottomSheetContentKt.BottomBorder(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
