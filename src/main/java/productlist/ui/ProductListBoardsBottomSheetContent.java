/*
 * Page content for a pager bottom sheet in which a product is added to a wishlist board. The page
 * index is mapped to a board section, which shows either the boards list or a form for creating a
 * board. Both views receive the shared no-argument callback, the coroutine scope, the pager state
 * and the board-selected callback. The form reads and writes a title held in a mutable state.
 * Callbacks built here are kept in the composition and rebuilt only when the values they capture
 * change, and a back handler is registered after either branch.
 */
package productlist.ui;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.foundation.layout.p_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import compose.StateSetter;
import app.ui.lambdas.BoardsListRenderer;
import app.ui.lambdas.DispatchCallback;
import app.wishlist.composable.WishlistBoardsCreateRenameBottomSheetContentKt;
import com.norralix.android.shop.productlist.model.ProductListResponseProduct;
import androidx.compose.runtime.MutableState;
import app.rewards.CallbackDispatcher;
import androidx.compose.foundation.pager.PagerState;
import f0.x_2;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import outlines.ComposeOutlines;
import settings.compose.SettingsComposeKt;
import kotlinx.coroutines.CoroutineScope;
import views.bottomSheets.composable.BottomSheetContentKt;

public final class ProductListBoardsBottomSheetContent implements Function4 {
    /**
     * No-argument callback passed to both the form and the boards list sheet as their final
     * callback argument.
     */
    public final Function0 sheetScope;
    public final Function1 onBoardSelected;
    public final ProductListResponseProduct product;
    public final String boardName;
    /**
     * Coroutine scope captured by the pager and back callbacks and by the boards list renderer.
     */
    public final CoroutineScope wishlistState;
    /**
     * Pager state of the sheet, captured alongside the coroutine scope.
     */
    public final PagerState wishlistActions;
    public final List boards;
    /**
     * Mutable state holding the board name typed in the form; its value is read for the text field
     * and written by the name setter.
     */
    public final MutableState title;

    public ProductListBoardsBottomSheetContent(Function0 sheetScope, Function1 onBoardSelected, ProductListResponseProduct product, String boardName, CoroutineScope wishlistState, PagerState wishlistActions, List boards, MutableState title) {
        this.sheetScope = sheetScope;
        this.onBoardSelected = onBoardSelected;
        this.product = product;
        this.boardName = boardName;
        this.wishlistState = wishlistState;
        this.wishlistActions = wishlistActions;
        this.boards = boards;
        this.title = title;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3, Object o4) {
        p_2 sheetContentScope = (p_2) o1;
        int page = (Integer) o2;
        Composer composer = (Composer) o3;
        int changed = (Integer) o4;
        Intrinsics.checkNotNullParameter(sheetContentScope, "$this$PagerBottomSheetContent");
        // If the caller has not already settled page (bits 0x30 clear), it is compared with its
        // last value: 32 means changed and 16 means the same.
        if ((changed & 0x30) == 0) {
            changed |= composer.changed(page) ? 32 : 16;
        }

        // The body executes unless the masked flags equal 144, meaning 0x80 and the page-same bit
        // 0x10 are set and the force bit is clear. For example, 144 skips, while 160 (page
        // changed) runs.
        if (composer.shouldExecute((changed & 0x91) != 144, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-864467316, changed, -1, "com.norralix.android.shop.productlist.composable.ProductListWishlistBoardsBottomSheet.<anonymous> (ProductListWishlistBoardsBottomSheet.kt:43)");
            }

            // Pages beyond the section entries give null and map to -1, which falls into the
            // boards list branch.
            WishlistBoardsSection section = CollectionsKt.getOrNull(WishlistBoardsSection.getEntries(), page);
            int sectionCase;
            if (section == null) {
                sectionCase = -1;
            } else {
                sectionCase = ProductListWishlistBoardsBottomSheetKt.WhenMappings.$SwitchMap$productlist$ui$WishlistBoardsSection[section.ordinal()];
            }
            Function0 sheetScope = this.sheetScope;
            Function1 onBoardSelected = this.onBoardSelected;
            ProductListResponseProduct product = this.product;
            String boardName = this.boardName;
            CoroutineScope wishlistState = this.wishlistState;
            PagerState wishlistActions = this.wishlistActions;
            Composer.Companion companion = Composer.Companion;
            // The create-board page shows the name form; an unknown page or the boards page shows the boards list
            if (sectionCase != -1 && sectionCase != 1) {
                if (sectionCase != 2) {
                    // Any case number other than -1, 1 or 2 ends composition with an exception, so
                    // a new section needs its own branch here.
                    throw ComposeOutlines.noBranchMatched(composer, -1824400256);
                }
                // The two branches use different replace-group keys. Switching from one to the
                // other drops the old branch's slots instead of reusing them.
                composer.startReplaceGroup(-720889167);
                MutableState title = this.title;
                String value = (String) title.getValue();
                Object nameSetter = composer.rememberedValue();
                // Built only on the first composition of this slot and reused afterwards; it
                // captures the title state.
                if (nameSetter == companion.getEmpty()) {
                    nameSetter = new StateSetter(title, 12);
                    composer.updateRememberedValue(nameSetter);
                }
                Function1 onNameChange = (Function1) nameSetter;
                // The non-short-circuit | makes every changed call run and record its value in its
                // slot each time, which keeps slot positions stable across compositions.
                boolean submitInputsChanged = composer.changed(onBoardSelected) | composer.changedInstance(product) | composer.changed(boardName);
                Object submitAction = composer.rememberedValue();
                if (submitInputsChanged || submitAction == companion.getEmpty()) {
                    // The submit action captures the board-selected callback, the product, the
                    // board name and the title state.
                    submitAction = new CallbackDispatcher(onBoardSelected, product, boardName, title, 2);
                    composer.updateRememberedValue(submitAction);
                }
                Function0 onSubmit = (Function0) submitAction;
                boolean pagerInputsChanged = composer.changedInstance(wishlistState) | composer.changed(wishlistActions);
                Object pagerAction = composer.rememberedValue();
                if (pagerInputsChanged || pagerAction == companion.getEmpty()) {
                    // Rebuilt when the coroutine scope or pager state changes. This slot follows
                    // the submit slot, and that order must stay fixed between compositions.
                    pagerAction = new DispatchCallback(wishlistState, wishlistActions, title, 7);
                    composer.updateRememberedValue(pagerAction);
                }
                // Sends the current title text, the name setter, the submit action and the shared
                // no-argument callback, with false and null as the last two values and 48 for both
                // flag words.
                WishlistBoardsCreateRenameBottomSheetContentKt.WishlistBoardsCreateRenameBottomSheetContent(value, onNameChange, onSubmit, sheetScope, false, null, composer, 48, 48);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-721759802);
                // The sheet title comes from the setting string keyed
                // AddToWishlistBottomSheetTitle. The boards list renderer becomes the sheet
                // content, remembered under a fixed key so the same lambda instance is kept across
                // recompositions.
                BottomSheetContentKt.BottomSheetContent_JSALZ04(SettingsComposeKt.rememberSettingString("AddToWishlistBottomSheetTitle", null,
                        null, null, composer, 6, 14), null, null, null, null, null, false, null,
                        (Function3) ComposableLambdaKt.rememberComposableLambda(-1545554724, true, new BoardsListRenderer(product, boardName, this.boards, wishlistState, wishlistActions, onBoardSelected, 1),
                        composer, 54), false, null, null, null, true, false, false, null, null, null, sheetScope, composer, 102236160, 3072,
                        515774);
                composer.endReplaceGroup();
            }

            // Computed from the create-board section's own index, not from the switch result, so
            // it is false for pages outside the section entries.
            boolean isCreateBoardPage = page == WishlistBoardsSection.CREATE_BOARD.getIndex();
            boolean backInputsChanged = composer.changedInstance(wishlistState) | composer.changed(wishlistActions);
            Object backAction = composer.rememberedValue();
            // Rebuilt when the coroutine scope or pager state changes; it is used whichever branch
            // ran.
            if (backInputsChanged || backAction == companion.getEmpty()) {
                backAction = new x_2(wishlistState, wishlistActions);
                composer.updateRememberedValue(backAction);
            }
            // Back is only intercepted while the create-board page is shown
            BackHandlerKt.BackHandler(isCreateBoardPage, (Function0) backAction, composer, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Neither page nor the force bit asks for work, so the whole body is skipped.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
