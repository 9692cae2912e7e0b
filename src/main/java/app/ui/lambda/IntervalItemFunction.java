/*
 * Adapts a three-argument content lambda to a four-argument shape. Variant 0 handles list items,
 * variant 1 handles grid items, and any other value forwards float and offset arguments. Both item
 * variants follow the same steps: fill in the scope's change bits if bits 1 and 2 are clear, ask
 * the composer whether to execute, and then either run content between optional trace markers or
 * skip to the end of the group.
 */
package app.ui.lambda;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class IntervalItemFunction implements Function4 {
    // Selects which of the bodies below runs
    public final int variant;
    public final Function3 content;

    public IntervalItemFunction(Function3 content, int variant) {
        this.variant = variant;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.variant) {
            case 0:
                LazyItemScope itemScope = (LazyItemScope) obj;
                int intValue = ((Integer) obj2).intValue();
                Composer composer = (Composer) obj3;
                int intValue2 = ((Integer) obj4).intValue();
                // When bits 1 and 2 are both clear, they are filled with 4 if the composer reports
                // the scope as changed and with 2 otherwise. For example, flags 0 with an
                // unchanged scope become 2.
                if ((intValue2 & 6) == 0) {
                    intValue2 |= composer.changed(itemScope) ? 4 : 2;
                }
                // Masking with 131 keeps bits 0, 1 and 7, and the first argument is false only
                // when the result is exactly 130 (bits 1 and 7 set, bit 0 clear). Flags 2 give 2,
                // so the argument is true; flags 130 give false, letting the composer choose
                // skipToGroupEnd.
                if (composer.shouldExecute((intValue2 & 131) != 130, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-857469575, intValue2, -1, "androidx.compose.foundation.lazy.LazyListIntervalContent.item.<anonymous> (LazyListIntervalContent.kt:56)");
                    }
                    // Only bits 1 to 3 (mask 14) reach content, so the scope bits settled above
                    // are passed on and all higher bits are dropped.
                    this.content.invoke(itemScope, composer, Integer.valueOf(intValue2 & 14));
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                LazyGridItemScope gridItemScope = (LazyGridItemScope) obj;
                int intValue3 = ((Integer) obj2).intValue();
                Composer composer2 = (Composer) obj3;
                int intValue4 = ((Integer) obj4).intValue();
                if ((intValue4 & 6) == 0) {
                    intValue4 |= composer2.changed(gridItemScope) ? 4 : 2;
                }
                if (composer2.shouldExecute((intValue4 & 131) != 130, intValue4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-291643851, intValue4, -1, "androidx.compose.foundation.lazy.grid.LazyGridIntervalContent.item.<anonymous> (LazyGridIntervalContent.kt:55)");
                    }
                    this.content.invoke(gridItemScope, composer2, Integer.valueOf(intValue4 & 14));
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                androidx.compose.ui.geometry.Offset first = (androidx.compose.ui.geometry.Offset) obj;
                float floatValue = ((Float) obj2).floatValue();
                androidx.compose.ui.geometry.Offset second = (androidx.compose.ui.geometry.Offset) obj3;
                float floatValue2 = ((Float) obj4).floatValue();
                this.content.invoke(obj2, second, obj4);
                return Unit.INSTANCE;
        }
    }
}
