package views.composable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs optionalAction if present, then requiredAction. Every variant behaves the same, and a null
 * requiredAction throws NullPointerException after optionalAction has run.
 */
public final class OptionalThenRequiredAction implements Function0 {
    public final int variant;
    public final Function0 optionalAction;
    public final Function0 requiredAction;

    public OptionalThenRequiredAction(Function0 optionalAction, Function0 requiredAction, int variant) {
        this.variant = variant;
        this.optionalAction = optionalAction;
        this.requiredAction = requiredAction;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
            default:
                Function0 function0 = this.optionalAction;
                if (function0 != null) {
                    function0.invoke();
                }
                this.requiredAction.invoke();
                return Unit.INSTANCE;
            case 1:
                Function0 function02 = this.optionalAction;
                if (function02 != null) {
                    function02.invoke();
                }
                this.requiredAction.invoke();
                return Unit.INSTANCE;
        }
    }
}
