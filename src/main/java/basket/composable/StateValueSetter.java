/*
 * Writes the argument of a one-argument callback into a single MutableState, with classId deciding
 * how the value is checked or converted first. Branches cover upper-cased text, plain text, a
 * view, a boolean, IntSize values and a text-overflow flag. Each returns Unit, and the state must
 * accept the type the branch writes.
 */
package basket.composable;

import android.view.View;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.TextLayoutResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class StateValueSetter implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final MutableState state;

    public StateValueSetter(MutableState mutableState, int i) {
        this.classId = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "it");
                // Locale.ROOT keeps upper-casing independent of the device language; for example
                // "abc" is stored as "ABC".
                String upperCase = str.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                this.state.setValue(upperCase);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue((s2.e0_2) obj);
                return Unit.INSTANCE;
            case 2:
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(view, "it");
                this.state.setValue(view);
                return Unit.INSTANCE;
            case 3:
                TextLayoutResult textLayoutResult = (TextLayoutResult) obj;
                Intrinsics.checkNotNullParameter(textLayoutResult, "textLayoutResult");
                // Only sets true on overflow. Text that fits leaves the state unchanged, so a true
                // value stays until something else resets it.
                if (textLayoutResult.getHasVisualOverflow()) {
                    this.state.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            case 4:
                // The IntSize argument is unboxed to its packed value and boxed again before
                // storing.
                this.state.setValue(androidx.compose.ui.unit.IntSize.box_impl(((androidx.compose.ui.unit.IntSize) obj).unbox_impl()));
                return Unit.INSTANCE;
            case 5:
                Boolean bool = (Boolean) obj;
                // Unboxing throws on a null Boolean before the state is touched.
                bool.booleanValue();
                this.state.setValue(bool);
                return Unit.INSTANCE;
            case 6:
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(str2, "text");
                this.state.setValue(str2);
                return Unit.INSTANCE;
            default:
                // Same IntSize handling as case 4, reached by classId 7 and any other value
                // outside 0 to 6.
                this.state.setValue(androidx.compose.ui.unit.IntSize.box_impl(((androidx.compose.ui.unit.IntSize) obj).unbox_impl()));
                return Unit.INSTANCE;
        }
    }
}
