package app.wishlist;

import app.compose.extensions.TestTagKt;
import app.compose.extensions.TestTag;

import com.norralix.android.wishlist.WishlistActivity;

import app.compose2.k4_2;

import kotlin.Unit;

import tw.m0_2;

import v0.j1_2;
import v0.l2_2;

import v2.i2_2;

/**
 * Outer content of the wishlist screen: a surface with a test tag and a white background color
 * resource, hosting WishlistSheetBody.
 */
public final class WishlistSurfaceContent implements pt.p_2 {
    public final pt.q_2 sheetContent;
    public final j1_2 sheetState;
    public final m0_2 coroutineScope;
    public final k4_2 uiState;
    public final WishlistActivity activity;
    public final i2_2 keyboardController;

    public WishlistSurfaceContent(n1.e_2 sheetContent, j1_2 sheetState, m0_2 coroutineScope, k4_2 uiState,
            WishlistActivity activity, i2_2 keyboardController) {
        this.sheetContent = sheetContent;
        this.sheetState = sheetState;
        this.coroutineScope = coroutineScope;
        this.uiState = uiState;
        this.activity = activity;
        this.keyboardController = keyboardController;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        d1.o_2 composer = (d1.o_2) p1;
        int changed = (Integer) p2;
        WishlistActivity.Companion companion = WishlistActivity.Companion;
        // The first argument to shouldExecute is false only when the low two bits of changed equal
        // 2. For example, changed = 2 gives false, while 1 and 3 give true.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (d1.p_2.isTraceInProgress()) {
                d1.p_2.traceEventStart(7971840, changed, -1,
                        "com.norralix.android.wishlist.WishlistActivity.WishlistComposable.<anonymous> (WishlistActivity.kt:121)");
            }
            TestTag testTag = TestTag.of("WishlistComposable$lambda$2");
            // The body lambda is remembered under the key 1580135740, which is the same key
            // WishlistSheetBody passes to traceEventStart.
            l2_2.Surface_F_jzlyU(TestTagKt.testTagSurfaceModifier(u1.j_2.a_2.b.then(testTag)), null,
                    a3.a_2.colorResource(com.norralix.android.R.color.background_white, composer, 0), 0L, null, 0.0F,
                    (pt.p_2) n1.h_2.rememberComposableLambda(1580135740, true,
                            new WishlistSheetBody(sheetContent, sheetState, coroutineScope, uiState, activity, keyboardController), composer, 54),
                    composer, 1572864, 58);
            if (d1.p_2.isTraceInProgress()) {
                d1.p_2.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
