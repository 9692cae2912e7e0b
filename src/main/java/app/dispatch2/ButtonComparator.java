/*
 * Orders objects in one of two ways chosen by kind. Kind 0 sorts buttons of the
 * MaterialButtonGroup held in operand by checked state, then pressed state, then child index. Any
 * other kind hands both objects to a two-argument function stored in operand and uses its numeric
 * result. The operand's runtime type must match the kind, or the casts in compare throw
 * ClassCastException.
 */
package app.dispatch2;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;

import java.util.Comparator;
import java.util.Objects;

import kotlin.jvm.functions.Function2;

public final class ButtonComparator implements Comparator {
    public final int kind;
    public final Object operand;

    public ButtonComparator(Object operand, int kind) {
        this.kind = kind;
        this.operand = operand;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                MaterialButtonGroup materialButtonGroup = (MaterialButtonGroup) this.operand;
                MaterialButton firstButton = (MaterialButton) first;
                MaterialButton secondButton = (MaterialButton) second;
                Object comparator = MaterialButtonGroup.y0;
                // A null group fails here with NullPointerException, before either button is read.
                Objects.requireNonNull(materialButtonGroup);
                // Order by checked state, then pressed state, then position in the group.
                int checkedOrder = Boolean.valueOf(firstButton.isChecked()).compareTo(Boolean.valueOf(secondButton.isChecked()));
                // Boolean.compareTo ranks false before true, so unchecked buttons sort ahead of
                // checked ones. Any nonzero result ends the comparison.
                if (checkedOrder != 0) {
                    return checkedOrder;
                }
                int pressedOrder = Boolean.valueOf(firstButton.isPressed()).compareTo(Boolean.valueOf(secondButton.isPressed()));
                if (pressedOrder != 0) {
                    return pressedOrder;
                }
                // The final tie-break is group order. indexOfChild returns -1 for a button that is
                // not a child, so such a button sorts before every child.
                return Integer.compare(materialButtonGroup.indexOfChild(firstButton), materialButtonGroup.indexOfChild(secondButton));
            default:
                // The function must return a Number. intValue truncates wider types, so a Long
                // result of 4294967297 becomes 1.
                return ((Number) ((Function2) this.operand).invoke(first, second)).intValue();
        }
    }
}
