/*
 * A single Function1 that updates or reads one MutableState in one of five ways, fixed by the
 * variant passed to the constructor. Variant 0 stores a Dp, 1 stores a Boolean, 2 applies
 * semantics built from the state's String, and 3 sets a Boolean flag to false once a Drawable
 * arrives. Any other value stores an IntBox. Every branch returns Unit.
 */
package shop.productdetails.composable;

import android.graphics.drawable.Drawable;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.compose.ui.semantics.LiveRegionMode;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.Dp;
import unit.IntBox;

public final class StateSetterAction implements Function1 {
    // Selects which update this lambda performs.
    public final int $variant;

    public final MutableState $tmp0_rcvr;

    public StateSetterAction(MutableState mutableState, int variant) {
        this.$variant = variant;
        this.$tmp0_rcvr = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$variant) {
            case 0:
                // Unboxes and reboxes the incoming Dp, so the stored value equals the one
                // received.
                this.$tmp0_rcvr.setValue(Dp.box_impl(((Dp) obj).unbox_impl()));
                return Unit.INSTANCE;
            case 1:
                ((Boolean) obj).booleanValue();
                // The incoming Boolean is stored as is: true stays true and false stays false.
                this.$tmp0_rcvr.setValue((Boolean) obj);
                return Unit.INSTANCE;
            case 2:
                // This branch reads the state instead of writing it; the state must hold a String,
                // or the cast below fails.
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semanticsPropertyReceiver, "$this$semantics");
                // The polite live region mode makes accessibility services announce changes to the
                // content description without interrupting current speech.
                SemanticsPropertiesKt.setLiveRegion_hR3wRGc(semanticsPropertyReceiver, LiveRegionMode.Companion.getPolite_0phEisY());
                SemanticsPropertiesKt.setContentDescription(
                        semanticsPropertyReceiver, (String) this.$tmp0_rcvr.getValue());
                return Unit.INSTANCE;
            case 3:
                Drawable drawable = (Drawable) obj;
                Intrinsics.checkNotNullParameter(drawable, "it");
                // The Drawable itself is ignored; only its arrival sets the state to false.
                this.$tmp0_rcvr.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Variants 4 and above, and negative ones, land here.
            default:
                this.$tmp0_rcvr.setValue(IntBox.box_impl(((IntBox) obj).unbox_impl()));
                return Unit.INSTANCE;
        }
    }
}
