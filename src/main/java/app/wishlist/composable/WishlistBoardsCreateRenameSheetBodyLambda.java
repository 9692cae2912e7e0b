/*
 * Renders the footer of the create or rename board sheet as a composable lambda body. The stored
 * create flag and dismiss callback go on to the footer composable. The two callback arguments the
 * caller supplies are only null-checked and then ignored. The body is skipped when Compose reports
 * nothing to redo.
 */
package app.wishlist.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class WishlistBoardsCreateRenameSheetBodyLambda implements Function4 {
    public final boolean isCreate;
    public final Function0 onDismiss;

    public WishlistBoardsCreateRenameSheetBodyLambda(boolean isCreate, Function0 onDismiss) {
        this.isCreate = isCreate;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        Function1 unusedSetter = (Function1) p1;
        Function0 unusedAction = (Function0) p2;
        Composer composer = (Composer) p3;
        int changed = (Integer) p4;
        Intrinsics.checkNotNullParameter(unusedSetter, "$unused$var$");
        Intrinsics.checkNotNullParameter(unusedAction, "$unused$var$");
        // The body runs unless the masked flags equal exactly 128, meaning bit 0x80 is set and the
        // low force bit is clear. For example, changed = 128 skips to the group end, while 129 or
        // 0 runs the footer.
        if (composer.shouldExecute((changed & 0x81) != 128, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1931721664, changed, -1, "com.norralix.android.wishlist.composable.WishlistBoardsCreateRenameBottomSheetContent.<anonymous> (WishlistBoardsCreateRenameBottomSheetContent.kt:48)");
            }

            // Passing 0 as the changed mask makes the footer compare its own arguments with the
            // previous composition.
            WishlistBoardsCreateRenameBottomSheetContentKt.CreateWishlistBoardBottomSheetFooterContent(this.isCreate, this.onDismiss, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            // Skipping keeps the slot table aligned with the previous composition without emitting
            // anything new.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
