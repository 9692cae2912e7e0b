/*
 * Reacts to a submitted or edited string. classId 0 sends it as a promo code to add and then sets
 * the state to false; any other classId stores the string in the state and then forwards it
 * unchanged to the callback.
 */
package basket.composable;

import androidx.compose.runtime.MutableState;
import com.norralix.android.basket.BasketAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TextStateUpdater implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final Function1 onEvent;
    public final MutableState state;

    public TextStateUpdater(Function1 function1, MutableState mutableState, int i) {
        this.classId = i;
        this.onEvent = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        String str = (String) obj;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(str, "it");
                // The add-promo action is dispatched before the state is set to false.
                this.onEvent.invoke(new BasketAction.AddPromo(str));
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(str, "it");
                // The state is updated before the callback sees the text.
                this.state.setValue(str);
                this.onEvent.invoke(str);
                return Unit.INSTANCE;
        }
    }
}
