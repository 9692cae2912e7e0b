/*
 * Supplies a SheetState's current value on demand as a Function0. Both branches return the same
 * `getCurrentValue()` result, so the variant passed in does not change the output.
 */
package app.callbacks;

import androidx.compose.material3.SheetState;

public final class CurrentValueGetter implements functions.Function0 {
    public final int variant;
    public final SheetState sheetState;

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return this.sheetState.getCurrentValue();
            default:
                return this.sheetState.getCurrentValue();
        }
    }

    public CurrentValueGetter(SheetState sheetState, int i) {
        this.variant = i;
        this.sheetState = sheetState;
    }
}
