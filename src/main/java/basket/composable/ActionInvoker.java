/*
 * Wraps a no-argument Kotlin function so it can be passed where a Function0 is expected. The
 * integer kind, fixed at construction, chooses how invoke behaves. Every branch calls the wrapped
 * action at most once and discards its result. All branches then return Unit, except kind 3, which
 * returns Boolean.TRUE.
 */
package basket.composable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import logging.Logger;

public final class ActionInvoker implements Function0 {
    public final int kind;
    public final Function0 action;

    public ActionInvoker(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override // Function0
    public final Object invoke() {
        // Kinds 0, 5 and 7 check action for null and skip the call when it is absent. Every other
        // kind, including any unlisted value that reaches default, calls it directly and so throws
        // NullPointerException when action is null.
        switch (this.kind) {
            case 0:
                Function0 maybeAction = this.action;
                if (maybeAction != null) {
                    maybeAction.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return Unit.INSTANCE;
            case 2:
                this.action.invoke();
                return Unit.INSTANCE;
            case 3:
                this.action.invoke();
                // The caller of kind 3 receives Boolean.TRUE whatever the action did, because the
                // action's own return value is ignored.
                return Boolean.TRUE;
            case 4:
                this.action.invoke();
                return Unit.INSTANCE;
            case 5:
                Function0 optionalAction = this.action;
                if (optionalAction != null) {
                    optionalAction.invoke();
                }
                return Unit.INSTANCE;
            case 6:
                this.action.invoke();
                return Unit.INSTANCE;
            case 7:
                Function0 pendingAction = this.action;
                if (pendingAction != null) {
                    pendingAction.invoke();
                }
                return Unit.INSTANCE;
            case 8:
                this.action.invoke();
                return Unit.INSTANCE;
            case 9:
                this.action.invoke();
                return Unit.INSTANCE;
            case 10:
                this.action.invoke();
                return Unit.INSTANCE;
            case 11:
                // Kind 11 writes the developer log line before running the action, so the line
                // appears even if the action then throws.
                Logger.devLog("dtxUserAction", "end delay fired");
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
