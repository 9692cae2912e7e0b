/*
 * Reads a Compose State each time it is invoked. Kind 0 wraps the state's current Function1 in a
 * new LazyListIntervalContent. Any other kind invokes the state's current Function0 and returns
 * its result as a LazyLayoutItemProvider.
 */
package app.ui.lambda;

import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateProviderLambda implements Function0 {
    public final int kind;
    public final State state;

    public StateProviderLambda(State state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A new interval content is built on every call from the current state value.
                return new LazyListIntervalContent((Function1) this.state.getValue());
            default:
                return (LazyLayoutItemProvider) ((Function0) this.state.getValue()).invoke();
        }
    }
}
