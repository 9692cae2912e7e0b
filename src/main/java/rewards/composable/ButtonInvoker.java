/*
 * Re-invokes one of three button composables with a stored click callback and flags: type 0 the
 * check-in button, type 1 the QR button, and any other type the alert cancel button. The same
 * callback field is passed to all three, whatever its name says.
 */
package rewards.composable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import views.composable.AlertKt;

public final class ButtonInvoker implements Function2 {
    public final int flags;
    public final Function0 onCancelButtonClick;

    public final int type;

    /**
     * The argument order is flags, then type, then the callback, which differs from the field
     * order.
     */
    public ButtonInvoker(int flags, int type, Function0 onCancelButtonClick) {
        this.type = type;
        this.onCancelButtonClick = onCancelButtonClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int type = this.type;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (type) {
            case 0:
                // Every branch sets bit 0 before updateChangedFlags; the Integer argument is
                // unboxed and discarded.
                RewardsCheckInButtonKt.RewardsCheckInButton(this.onCancelButtonClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                RewardsQRButtonKt.RewardsQRButton(this.onCancelButtonClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                AlertKt.AlertCancelButton(this.onCancelButtonClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
