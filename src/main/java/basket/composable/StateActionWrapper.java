/*
 * Runs one of several small actions on a single MutableState, chosen by kind: flip a boolean, read
 * a list, read a value that must be present, or set the state to false. Nothing but the state
 * reference and kind is kept between calls.
 */
package basket.composable;

import androidx.compose.runtime.MutableState;
import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

public final class StateActionWrapper implements Function0 {
    public final int kind;
    public final MutableState state;

    public StateActionWrapper(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableState toggled = this.state;
                // Expects the state to hold a Boolean; true becomes false and false becomes true.
                toggled.setValue(!(Boolean) toggled.getValue());
                return Unit.INSTANCE;
            case 1:
                MutableState listState = this.state;
                // Only this branch checks the state reference itself, returning null when there is
                // none.
                return listState != null ? (List) listState.getValue() : null;
            case 2:
                s2.e_2 value = (s2.e_2) this.state.getValue();
                // A null value never reaches the caller; this branch ends in a throw instead of
                // returning.
                if (value == null) {
                    a0.e_2.throwIllegalStateExceptionForNullCheck("Required value was null.");
                    throw new KotlinNothingValueException();
                }
                return value;
            case 3:
                // Kind 3 and every kind above 3 or below 0 set the state to false.
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
