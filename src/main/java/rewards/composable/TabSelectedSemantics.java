/*
 * Semantics block for a tab: gives the receiver node the Tab role and sets its selected state from
 * the flag captured at construction, so accessibility services can tell which tab is chosen.
 */
package rewards.composable;

import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TabSelectedSemantics implements Function1 {
    public final boolean selected;

    public TabSelectedSemantics(boolean selected) {
        this.selected = selected;
    }

    @Override
    public final Object invoke(final Object semantics) {
        SemanticsPropertyReceiver $this$semantics = (SemanticsPropertyReceiver) semantics;
        // Rejects a null receiver before any property is set.
        Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
        SemanticsPropertiesKt.setRole_kuIjeqM($this$semantics, Role.Companion.getTab_o7Vup1c());
        SemanticsPropertiesKt.setSelected($this$semantics, this.selected);
        return Unit.INSTANCE;
    }
}
