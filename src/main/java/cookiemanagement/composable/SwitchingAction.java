/*
 * Adapts one Function0 to another whose result depends on kind: it runs the wrapped action and
 * discards its result, returning Unit, or Boolean.TRUE for kind 9.
 */
package cookiemanagement.composable;

import com.norralix.android.shop.productdetails.ProductDetailsActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/** No-argument lambda that runs the wrapped action; the kind selects the returned value. */
public final class SwitchingAction implements Function0 {

    public final int kind;
    public final Function0 action;

    public SwitchingAction(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        final Function0 action = this.action;
        switch (kind) {
            case 0:
                action.invoke();
                return Unit.INSTANCE;
            case 1:
                action.invoke();
                return Unit.INSTANCE;
            case 2:
                action.invoke();
                return Unit.INSTANCE;
            case 3:
                action.invoke();
                return Unit.INSTANCE;
            case 4:
                ProductDetailsActivity.Companion companion = ProductDetailsActivity.Companion;
                action.invoke();
                return Unit.INSTANCE;
            case 5:
                action.invoke();
                return Unit.INSTANCE;
            case 6:
                action.invoke();
                return Unit.INSTANCE;
            // Kind 7 is the only case that accepts a null action; it then does nothing and still
            // returns Unit.
            case 7:
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            case 8:
                action.invoke();
                return Unit.INSTANCE;
            // Kind 9 returns Boolean.TRUE after running the action, the only case that does not
            // return Unit.
            case 9:
                action.invoke();
                return Boolean.TRUE;
            case 10:
                action.invoke();
                return Unit.INSTANCE;
            // Any kind outside 0 to 10 runs the action unguarded, as kinds 0 to 6, 8 and 10 do, so
            // a null action throws NullPointerException.
            default:
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
