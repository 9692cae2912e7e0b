/*
 * Adapts BasketActivity callbacks to a one-argument Kotlin function. switching_field decides
 * whether the argument is a String passed to performAction, or a BasketResponse that either
 * updates the basket or goes to the view model's stock check.
 */
package app.ui.lambdas;

import com.norralix.android.basket.BasketActivity;
import com.norralix.android.basket.model.BasketResponse;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BasketActionHandler implements Function1 {

    public final BasketActivity activity;
    public final int switching_field;

    public BasketActionHandler(BasketActivity basketActivity, int i) {
        this.switching_field = i;
        this.activity = basketActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0:
                this.activity.performAction((String) obj);
                return Unit.INSTANCE;
            case 1:
                this.activity.performAction((String) obj);
                return Unit.INSTANCE;
            // Any switching_field other than 0 or 1 lands here, so the argument must be a
            // BasketResponse or the cast throws ClassCastException.
            default:
                BasketResponse response = (BasketResponse) obj;
                if (this.activity.shouldUpdateBasket) {
                    this.activity.updateBasket(response);
                } else {
                    this.activity.getViewModel().checkStockIssue(response);
                }
                return Unit.INSTANCE;
        }
    }
}
