/*
 * Replays QRBottomSheetHeader with a stored int and long, using the third int as the changed mask.
 */
package views.bottomSheets.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class TimestampedInvoker implements Function2 {
    public final int tag;
    public final long testTag;
    public final int label;

    public TimestampedInvoker(int tag, long testTag, int label) {
        this.tag = tag;
        this.testTag = testTag;
        this.label = label;
    }

    @Override
    public final Object invoke(Object rawComposer, Object ignoredFlags) {
        Composer composer = (Composer) rawComposer;
        // label is not passed as content. It only supplies the mask, ORed with 1 to force the
        // header to run.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(label | 1);

        QRCodeBottomSheetContentKt.QRBottomSheetHeader(
                tag,
                testTag,
                composer,
                changedFlags
        );

        return Unit.INSTANCE;
    }
}
