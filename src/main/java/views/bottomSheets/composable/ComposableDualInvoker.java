/*
 * Replays one of two composables that both take a single Function0 and a Composer, choosing
 * between them by an int fixed at construction. The same stored Function0 and flag mask go to
 * whichever target is chosen.
 */
package views.bottomSheets.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import toolbar.OfflineOverlayKt;

public final class ComposableDualInvoker implements Function2 {
    // Selects which composable invoke() calls
    public final int id;
    public final Function0 type;
    public final int flags1;

    /**
     * The parameter order (flags1, id, type) differs from the field order, so callers must pass
     * the mask first and the selector second.
     */
    public ComposableDualInvoker(int flags1, int id, Function0 type) {
        super();
        this.id = id;
        this.type = type;
        this.flags1 = flags1;
    }

    @Override
    public final Object invoke(Object rawComposer, Object ignoredDirty) {
        int selected = id;
        Composer composer = (Composer) rawComposer;

        // An id of 0 calls QRBottomSheetCTA. Every other value, such as 1 or -1, falls to the
        // default branch and calls OfflineOverlayViewKeyPrompt. In both branches flags1 is ORed
        // with 1 to set the force bit before updateChangedFlags.
        switch (selected) {
            case 0:
                QRCodeBottomSheetContentKt.QRBottomSheetCTA(
                        this.type,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(flags1 | 1));
                break;
            default:
                OfflineOverlayKt.OfflineOverlayViewKeyPrompt(
                        this.type,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(flags1 | 1));
        }

        return Unit.INSTANCE;
    }
}
