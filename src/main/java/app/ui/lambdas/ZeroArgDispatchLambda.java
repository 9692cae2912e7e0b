/*
 * Wraps a zero-argument action so that one shared class can run it, with the selector choosing how
 * the action is invoked.
 */
package app.ui.lambdas;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import okhttp3.Handshake;

/**
 * Single zero-arg dispatch lambda that runs the wrapped action; the selector picks the variant.
 */
public final class ZeroArgDispatchLambda implements Function0 {

    /**
     * Only 3, 5, 6 and 7 behave differently; every other value runs action and returns Unit.
     */
    public final int selector;
    public final Function0 action;

    public ZeroArgDispatchLambda(int selector, Function0 action) {
        this.selector = selector;
        this.action = action;
    }

    @Override
    public Object invoke() {
        switch (selector) {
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
                // Returns whatever Handshake.a yields for the action, not Unit, and does not
                // invoke the action in this method.
                return Handshake.a(action);
            case 4:
                action.invoke();
                return Unit.INSTANCE;
            case 5:
                // Cases 5 to 7 skip a null action; the other cases throw NullPointerException when
                // action is null.
                if (action != null) action.invoke();
                return Unit.INSTANCE;
            case 6:
                if (action != null) action.invoke();
                return Unit.INSTANCE;
            case 7:
                if (action != null) action.invoke();
                return Unit.INSTANCE;
            case 8:
                action.invoke();
                return Unit.INSTANCE;
            case 9:
                action.invoke();
                return Unit.INSTANCE;
            case 10:
                action.invoke();
                return Unit.INSTANCE;
            default:
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
