/*
 * Draws the board list inside the add-to-wishlist sheet, skipping when Compose reports nothing
 * changed. It builds or reuses a close action tied to the coroutine scope and board sheet state.
 * It then passes that action, with the product, source id, boards and selection callback, to
 * AddToWishlistBottomSheetBoards.
 */
package shop.productdetails.composable;

import com.norralix.android.wishlist.model.WishlistBaseProduct;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import sheets.BoardSheetDismissLambda;
import sheets.BoardSheetState;

/* compiled from: ProductDetailsWishlistBoardsBottomSheet.kt */
public final class WishlistBoardsSheetContentLambda implements Function3 {
    public final WishlistBaseProduct $product;
    public final String $sourceId;
    public final List $boards;
    public final CoroutineScope $viewModel;
    public final BoardSheetState $sheetState;
    /**
     * Called by the board list when a board is picked; it is not a remember key here because the
     * list receives it directly.
     */
    public final Function1 $onBoardSelected;

    public WishlistBoardsSheetContentLambda(WishlistBaseProduct wishlistBaseProduct, String sourceId, List boards, CoroutineScope coroutineScope, BoardSheetState boardSheetState, Function1 onBoardSelected) {
        this.$product = wishlistBaseProduct;
        this.$sourceId = sourceId;
        this.$boards = boards;
        this.$viewModel = coroutineScope;
        this.$sheetState = boardSheetState;
        this.$onBoardSelected = onBoardSelected;
    }

    @Override
    public final Object invoke(Object itArg, Object composerArg, Object changedArg) {
        Function0 it = (Function0) itArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        Intrinsics.checkNotNullParameter(it, "it");
        // Runs the body unless the bits masked by 17 equal 16, meaning the argument is reported
        // unchanged and force bit 1 is clear; skipping keeps the previous output.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1914133104, changed, -1, "com.norralix.android.shop.productdetails.composable.ProductDetailsWishlistBoardsBottomSheet.<anonymous>.<anonymous> (ProductDetailsWishlistBoardsBottomSheet.kt:49)");
            }
            CoroutineScope coroutineScope = this.$viewModel;
            BoardSheetState boardSheetState = this.$sheetState;
            // Both checks run because | does not short-circuit; a new scope instance or sheet
            // state replaces the close action.
            boolean sheetChanged = composer.changedInstance(coroutineScope) | composer.changed(boardSheetState);
            Object onClose = composer.rememberedValue();
            // The first composition finds the empty marker and creates the action even if neither
            // input changed.
            if (sheetChanged || onClose == Composer.ComposerCompanion.instance.getEmpty()) {
                onClose = new BoardSheetDismissLambda(coroutineScope, boardSheetState);
                composer.updateRememberedValue(onClose);
            }
            // Flags 0 leave comparisons of the product, boards and callbacks to the callee.
            ProductDetailsWishlistBoardsBottomSheetKt.AddToWishlistBottomSheetBoards(this.$product, this.$sourceId, this.$boards, this.$onBoardSelected, (Function0) onClose, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
