/*
 * Reads a shared MutableState and forwards a String from it to a callback. Variants 0 and 1 send
 * the stored String itself, and any other variant sends the action of a stored Message.
 */
package basket.composable;

import androidx.compose.runtime.MutableState;
import com.norralix.android.basket.model.Message;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ValueForwarder implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final Function1 callback;
    public final MutableState source;

    public ValueForwarder(Function1 callback, MutableState source, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // The state is read when invoke runs, not at construction, so the latest value
                // reaches the callback.
                String value = (String) this.source.getValue();
                this.callback.invoke(value);
                return Unit.INSTANCE;
            }
            case 1: {
                String value = (String) this.source.getValue();
                this.callback.invoke(value);
                return Unit.INSTANCE;
            }
            default: {
                // The state must hold a non-null Message here; a null value throws before the
                // callback runs.
                String action = ((Message) this.source.getValue()).getAction();
                this.callback.invoke(action);
                return Unit.INSTANCE;
            }
        }
    }
}
