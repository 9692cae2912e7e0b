/*
 * Runs a stored side effect, then reports a keyholder dialog click to onResult as positive or
 * negative depending on kind.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.factories.KeyholderEvent;

public final class OnboardingStateAction implements Function0 {

    public final int kind;
    public final Function0 action;
    public final Function1 onResult;

    public OnboardingStateAction(int kind, Function0 sideEffect, Function1 onResult) {
        this.kind = kind;
        this.action = sideEffect;
        this.onResult = onResult;
    }

    @Override
    public final Object invoke() {
        KeyholderEvent event;

        // kind 0 reports the positive click, any other kind the negative one
        switch(kind) {
            case 0: {
                // The side effect runs before the event is reported, so onResult sees its outcome;
                // if the side effect throws, no event is reported.
                action.invoke();
                event = KeyholderEvent.KeyholderPositiveClicked.INSTANCE;
                onResult.invoke(event);
                return Unit.INSTANCE;
            }
            default: {
                action.invoke();
                // This branch matches kind 0 except for the event it sends.
                event = KeyholderEvent.KeyholderNegativeClicked.INSTANCE;
                onResult.invoke(event);
                return Unit.INSTANCE;
            }
        }
    }
}
