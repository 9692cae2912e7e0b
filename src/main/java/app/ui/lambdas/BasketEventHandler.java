/*
 * Handles BasketActivity callbacks: kind 0 sends a basket callback to the view model's bottom
 * sheet state, and any other kind passes a string action to the activity's performAction.
 */
package app.ui.lambdas;

import com.norralix.android.basket.BasketActivity;
import com.norralix.android.basket.BasketCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callbacks for BasketActivity: updates the bottom sheet state or performs an action.
 */
public final class BasketEventHandler implements Function1<Object, Unit> {

    /**
     * 0 selects the bottom sheet update; any other value selects the action path.
     */
    public final int kind;

    public final BasketActivity activity;

    public BasketEventHandler(BasketActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object arg) {
        if (kind == 0) {
            BasketCallback callback = (BasketCallback) arg;
            BasketActivity.Companion companion = BasketActivity.Companion;
            // A null callback fails here with an exception; the string branch has no such check.
            Intrinsics.checkNotNullParameter(callback, "it");
            activity.getViewModel().updateBottomSheetState(callback);
        } else {
            String action = (String) arg;
            BasketActivity.Companion companion2 = BasketActivity.Companion;
            activity.performAction(action);
        }
        return Unit.INSTANCE;
    }
}
