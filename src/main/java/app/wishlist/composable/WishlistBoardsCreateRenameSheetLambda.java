/*
 * Composable lambda that draws the main area of the create or rename board sheet. It receives an
 * action argument that it only null-checks. It wraps the stored submit callback in a forwarder
 * that is kept in the composition. It then hands the title, the create flag and that forwarder to
 * the main content composable. The forwarder survives recomposition and is rebuilt only when the
 * submit callback instance changes.
 */
package app.wishlist.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import callbacks.CallbackForwarder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class WishlistBoardsCreateRenameSheetLambda implements Function3 {
    public final String title;
    public final boolean isCreate;
    public final Function1 onSubmit;

    public WishlistBoardsCreateRenameSheetLambda(String title, boolean isCreate, Function1 onSubmit) {
        this.title = title;
        this.isCreate = isCreate;
        this.onSubmit = onSubmit;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Function0 it = (Function0) p1;
        Composer composer = (Composer) p2;
        int changed = (Integer) p3;
        Intrinsics.checkNotNullParameter(it, "it");
        // The body runs unless the masked bits equal 16. With changed = 16 the body is skipped;
        // with 17 or 0 it runs.
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-537066144, changed, -1, "com.norralix.android.wishlist.composable.WishlistBoardsCreateRenameBottomSheetContent.<anonymous> (WishlistBoardsCreateRenameBottomSheetContent.kt:41)");
            }

            Function1 onSubmit = this.onSubmit;
            boolean onSubmitChanged = composer.changed(onSubmit);
            Object remembered = composer.rememberedValue();
            // Empty marks the first composition of this slot. A new forwarder is also built
            // whenever onSubmit differs from last time, so the main content never calls an
            // outdated callback.
            if (onSubmitChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new CallbackForwarder(onSubmit, 15);
                composer.updateRememberedValue(remembered);
            }
            Function1 submit = (Function1) remembered;
            // Passing 0 as the changed mask lets the main content check its own arguments.
            WishlistBoardsCreateRenameBottomSheetContentKt.WishlistBoardsCreateRenameMainContent(this.title, this.isCreate, submit, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
