/*
 * Wraps a one-argument callback with an update to a shared MutableState, and the variant chooses
 * between two behaviours. Variant 0 forwards a basket action and then, for an AddPromo action,
 * sets the state to true. Any other variant stores an incoming Boolean into the state and then
 * passes it on.
 */
package basket.composable;

import androidx.compose.runtime.MutableState;
import com.norralix.android.basket.BasketAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BasketStateHandler implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final Function1 next;
    public final MutableState state;

    public BasketStateHandler(Function1 next, MutableState state, int variant) {
        this.variant = variant;
        this.next = next;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                BasketAction basketAction = (BasketAction) value;
                // A null action throws here, before next or the state is touched.
                Intrinsics.checkNotNullParameter(basketAction, "it");
                // next runs first, so the state changes only if the callback returns without
                // throwing.
                this.next.invoke(basketAction);
                if (basketAction instanceof BasketAction.AddPromo) {
                    this.state.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            default:
                Boolean bool = (Boolean) value;
                // Unboxing throws if value is null, so a null never reaches the state.
                boolean booleanValue = bool.booleanValue();
                this.state.setValue(Boolean.valueOf(booleanValue));
                Function1 next = this.next;
                // In this branch next may be null, in which case only the state is updated.
                if (next != null) {
                    next.invoke(Boolean.valueOf(booleanValue));
                }
                return Unit.INSTANCE;
        }
    }
}
