/*
 * Fills in accessibility semantics on a receiver from two kept strings, with the mode choosing
 * which builder it serves.
 */
package views.composable;

import androidx.compose.ui.semantics.LiveRegionMode;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SemanticsConfigLambda
implements Function1 {
    public final String $it;
    public final String $label;
    public final int $mode;

    public SemanticsConfigLambda(String it, String label, int mode) {
        this.$mode = mode;
        this.$it = it;
        this.$label = label;
    }

    @Override
    public final Object invoke(Object object) {
        SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver)object;
        // Any mode other than 0 makes the node a button whose description joins both strings, so
        // Cart and 3 items give "Cart, 3 items". Java concatenation writes a null string as the
        // text null.
        switch (this.$mode) {
            default: {
                Intrinsics.checkNotNullParameter(receiver, "$this$clearAndSetSemantics");
                SemanticsPropertiesKt.setContentDescription(receiver, this.$it + ", " + this.$label);
                SemanticsPropertiesKt.setRole_kuIjeqM(receiver, Role.Companion.getButton_o7Vup1c());
                return Unit.INSTANCE;
            }
            case 0: {
                Intrinsics.checkNotNullParameter(receiver, "$this$semantics");
                // Mode 0 marks the node as a polite live region and describes it with $it, or with
                // $label when $it is null.
                SemanticsPropertiesKt.setLiveRegion_hR3wRGc(receiver, LiveRegionMode.Companion.getPolite_0phEisY());
                String it = this.$it;
                SemanticsPropertiesKt.setContentDescription(receiver, it == null ? this.$label : it);
                return Unit.INSTANCE;
            }
        }
    }
}
