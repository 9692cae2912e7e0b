/*
 * Supplies the header of the wishlist variant selection sheet. It takes the product from the
 * captured item, remembers an event dispatcher bound to the activity's view model, and passes
 * both, with the captured uiState, to WishlistBottomSheetHeader. The first two invocation
 * arguments are only null-checked, and only the composer and change flags drive the work.
 */
package app.wishlist;

import app.wishlist.composable.WishlistBottomSheetHeaderKt;

import com.norralix.android.wishlist.WishlistActivity;
import com.norralix.android.wishlist.WishlistUIProduct;
import com.norralix.android.wishlist.WishlistUIState;
import com.norralix.android.wishlist.WishlistViewModel;
import com.norralix.android.wishlist.model.WishlistProduct;

import kotlin.Unit;

public final class WishlistVariantSheetContent implements kotlin.jvm.functions.Function4 {
    public final WishlistUIProduct item;
    public final WishlistUIState uiState;
    public final WishlistActivity activity;

    public WishlistVariantSheetContent(WishlistUIProduct item, WishlistUIState uiState, WishlistActivity activity) {
        this.item = item;
        this.uiState = uiState;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        kotlin.jvm.functions.Function1 unusedCallback = (kotlin.jvm.functions.Function1) p1;
        kotlin.jvm.functions.Function0 unusedAction = (kotlin.jvm.functions.Function0) p2;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p3;
        int changed = (Integer) p4;
        WishlistActivity.Companion companion = WishlistActivity.Companion;
        // Both parameters are otherwise ignored, but a null in either throws before any
        // composition work.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unusedCallback, "$unused$var$");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unusedAction, "$unused$var$");
        // Mask 0x81 covers bits 0 and 7: changed = 128 gives 128 and allows skipping, while 129 or
        // 0 give a value other than 128 and run the body.
        if (composer.shouldExecute((changed & 0x81) != 128, changed & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(-1200557941, changed, -1,
                        "com.norralix.android.wishlist.WishlistActivity.WishlistVariantSelectionBottomSheet.<anonymous> (WishlistActivity.kt:331)");
            }
            WishlistProduct product = item.getProduct();
            // getViewModel is called on every pass, and the dispatcher is rebuilt only when it
            // returns a different instance or the slot is still empty.
            WishlistViewModel viewModel = activity.getViewModel();
            boolean changedInstance = composer.changedInstance(viewModel);
            Object eventHandler = composer.rememberedValue();
            if (changedInstance || eventHandler == androidx.compose.runtime.Composer.a_2.a.getEmpty()) {
                // Built with viewModel as receiver, plus the onWishlistEvent name and JVM
                // signature of the WishlistViewModel member it refers to.
                WishlistActivity.WishlistEventDispatcher dispatcher = new WishlistActivity.WishlistEventDispatcher(1, viewModel, WishlistViewModel.class,
                        "onWishlistEvent", "onWishlistEvent(Lcom/norralix/android/wishlist/WishlistUIEvent;)V", 0);
                composer.updateRememberedValue(dispatcher);
                eventHandler = dispatcher;
            }
            kotlin.jvm.functions.Function1 onWishlistEvent = (kotlin.jvm.functions.Function1) (xt.h_2) eventHandler;
            // The header always receives the remembered handler, so repeated passes with the same
            // view model hand it the same object.
            WishlistBottomSheetHeaderKt.WishlistBottomSheetHeader(product, uiState, onWishlistEvent, composer, 0, 0);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
