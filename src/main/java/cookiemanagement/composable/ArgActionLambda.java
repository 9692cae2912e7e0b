/*
 * Wraps a Function0 as a one-argument function that ignores the argument's value; kind decides how
 * the argument is checked and what comes back.
 */
package cookiemanagement.composable;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/** Single-argument lambda that runs the wrapped action. */
public final class ArgActionLambda implements Function1 {

    public final int kind;
    public final Function0 action;

    public ArgActionLambda(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object arg) {
        final Function0 action = this.action;
        switch (kind) {
            // Kind 0 unboxes the argument as a Boolean, so null or a non-Boolean throws, then
            // returns Unit.
            case 0:
                ((Boolean) arg).booleanValue();
                action.invoke();
                return Unit.INSTANCE;
            // Other kinds reject a null argument and return the action's own result.
            default:
                Intrinsics.checkNotNullParameter(arg, "it");
                return action.invoke();
        }
    }
}
