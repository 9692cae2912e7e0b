/*
 * Wraps the wishlist screen in a test-tagged surface whose color is the background_white resource
 * and whose content is a remembered WishlistSheetBody built from the six captured values. It
 * forwards those values unchanged and adds no state of its own. Sheet, loading, back and effect
 * handling all happen in WishlistSheetBody.
 */
package app.wishlist;

import androidx.compose.ui.platform.TestTagKt;
import app.compose.extensions.TestTag;

import com.norralix.android.wishlist.WishlistActivity;

import androidx.compose.runtime.State;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.material.ModalBottomSheetState;
import v0.l2_2;

import androidx.compose.ui.platform.SoftwareKeyboardController;

public final class WishlistSurfaceContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function3 sheetContent;
    public final ModalBottomSheetState sheetState;
    public final CoroutineScope coroutineScope;
    public final State uiState;
    public final WishlistActivity activity;
    public final SoftwareKeyboardController keyboardController;

    public WishlistSurfaceContent(androidx.compose.runtime.internal.ComposableLambda sheetContent, ModalBottomSheetState sheetState, CoroutineScope coroutineScope, State uiState,
            WishlistActivity activity, SoftwareKeyboardController keyboardController) {
        this.sheetContent = sheetContent;
        this.sheetState = sheetState;
        this.coroutineScope = coroutineScope;
        this.uiState = uiState;
        this.activity = activity;
        this.keyboardController = keyboardController;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        int changed = (Integer) p2;
        WishlistActivity.Companion companion = WishlistActivity.Companion;
        // With changed = 2, 2 & 3 == 2, so the first argument is false and the surface may be
        // skipped.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(7971840, changed, -1,
                        "com.norralix.android.wishlist.WishlistActivity.WishlistComposable.<anonymous> (WishlistActivity.kt:121)");
            }
            // The fixed tag lets tests find this surface by the string
            // WishlistComposable$lambda$2.
            TestTag testTag = TestTag.of("WishlistComposable$lambda$2");
            // rememberComposableLambda keeps one lambda object for this call position and swaps in
            // the newly built WishlistSheetBody on each pass. Its key 1580135740 is the same
            // number WishlistSheetBody uses for its trace event.
            l2_2.Surface_F_jzlyU(TestTagKt.testTagSurfaceModifier(androidx.compose.ui.Modifier.a_2.b.then(testTag)), null,
                    a3.a_2.colorResource(com.norralix.android.R.color.background_white, composer, 0), 0L, null, 0.0F,
                    (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1580135740, true,
                            new WishlistSheetBody(sheetContent, sheetState, coroutineScope, uiState, activity, keyboardController), composer, 54),
                    composer, 1572864, 58);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
