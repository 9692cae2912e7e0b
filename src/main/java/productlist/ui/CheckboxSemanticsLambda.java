/*
 * Sets accessibility semantics on the receiver: a role picked from the captured checkbox flag and
 * the selected state from the captured selected flag, and returns Unit so it fits a one-argument
 * semantics block.
 */
package productlist.ui;

import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CheckboxSemanticsLambda implements Function1 {
    public final boolean $checkbox;
    public final boolean $selected;

    public CheckboxSemanticsLambda(boolean z, boolean z2) {
        this.$checkbox = z;
        this.$selected = z2;
    }

    @Override
    public final Object invoke(Object obj) {
        SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
        Intrinsics.checkNotNullParameter(semanticsPropertyReceiver, "$this$semantics");
        // True gives the Checkbox role and false gives RadioButton, so these two roles are the
        // only ones this block can assign.
        SemanticsPropertiesKt.setRole_kuIjeqM(semanticsPropertyReceiver, this.$checkbox ? Role.Companion.getCheckbox_o7Vup1c() : Role.Companion.getRadioButton_o7Vup1c());
        SemanticsPropertiesKt.setSelected(semanticsPropertyReceiver, this.$selected);
        return Unit.INSTANCE;
    }
}
