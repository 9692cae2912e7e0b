/*
 * Runs a first and a second action in order, skipping a null first action. Variant 0 also skips a
 * null second action. The other variants always call the second one.
 */
package views.composable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SequentialActions implements Function0 {
    public final int variant;
    public final Function0 first;
    public final Function0 second;

    public SequentialActions(Function0 first, Function0 second, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            // Variant 0 tolerates either action being null; with both null, invoke does nothing
            // and returns Unit.
            case 0:
                Function0 function0 = this.first;
                if (function0 != null) {
                    function0.invoke();
                }
                Function0 function02 = this.second;
                if (function02 != null) {
                    function02.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                Function0 function03 = this.first;
                if (function03 != null) {
                    function03.invoke();
                }
                // Variants other than 0 assume the second action is present. A null second action
                // throws NullPointerException after the first has run.
                this.second.invoke();
                return Unit.INSTANCE;
            default:
                Function0 function04 = this.first;
                if (function04 != null) {
                    function04.invoke();
                }
                this.second.invoke();
                return Unit.INSTANCE;
        }
    }
}
