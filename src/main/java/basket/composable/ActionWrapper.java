/*
 * Wraps a no-argument action so it can be passed anywhere a Function0 is expected; invoke runs the
 * wrapped action and returns Unit. The kind value picks a branch, but only kind 0 checks the
 * action for null and skips the call; every other kind calls the action directly.
 */
package basket.composable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionWrapper implements Function0 {
    public final int kind;
    public final Function0 action;

    public ActionWrapper(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Function0 action = this.action;
        // Every branch returns Unit.INSTANCE; for example new ActionWrapper(0, null).invoke() runs
        // nothing and still returns Unit.
        switch (kind) {
            case 0:
                if (action != null) {
                    action.invoke();
                    return Unit.INSTANCE;
                }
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
                action.invoke();
                return Unit.INSTANCE;
            case 5:
                action.invoke();
                return Unit.INSTANCE;
            case 6:
                action.invoke();
                return Unit.INSTANCE;
            case 7:
                action.invoke();
                return Unit.INSTANCE;
            case 8:
                action.invoke();
                return Unit.INSTANCE;
            case 9:
                action.invoke();
                return Unit.INSTANCE;
            // Any kind outside 0 to 9, negatives included, ends up here and behaves exactly like
            // kinds 1 to 9.
            default:
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
