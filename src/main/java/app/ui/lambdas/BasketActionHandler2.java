/*
 * Forwards a basket action to BasketActivity.handleBasketEvent together with the current basket UI
 * state and the keyboard controller. Both kind values run identical steps.
 */
package app.ui.lambdas;

import com.norralix.android.basket.BasketActivity;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.platform.SoftwareKeyboardController;

public final class BasketActionHandler2 implements Function1<Object, Object> {

    /**
     * Selects a branch in invoke; either value leads to the same handling.
     */
    public final int kind;
    public final BasketActivity activity;
    public final SoftwareKeyboardController callbacks;
    /**
     * Read through getValue on every call, so each action sees the state at dispatch time rather
     * than at construction.
     */
    public final State state;

    public BasketActionHandler2(BasketActivity activity, SoftwareKeyboardController callbacks, State state, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.callbacks = callbacks;
        this.state = state;
    }

    @Override
    public Object invoke(Object arg) {
        if (kind == 0) {
            BasketActivity.Companion companion = BasketActivity.Companion;
            com.norralix.android.basket.BasketAction it = (com.norralix.android.basket.BasketAction) arg;
            // A null action fails here with an exception before the activity is reached.
            Intrinsics.checkNotNullParameter(it, "it");
            activity.handleBasketEvent(it, (BasketUiState) state.getValue(), callbacks);
            return Unit.INSTANCE;
        } else {
            BasketActivity.Companion companion2 = BasketActivity.Companion;
            com.norralix.android.basket.BasketAction it2 = (com.norralix.android.basket.BasketAction) arg;
            Intrinsics.checkNotNullParameter(it2, "it");
            activity.handleBasketEvent(it2, (BasketUiState) state.getValue(), callbacks);
            return Unit.INSTANCE;
        }
    }
}
