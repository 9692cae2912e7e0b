/*
 * Draws one page of a paged wishlist bottom sheet. The page index maps to a board option, which
 * selects either the board list with a settings-driven title or the create/rename form. Callbacks
 * are remembered and rebuilt only when their inputs change. A back handler is enabled only on the
 * create-board page.
 */
package shop.productdetails.composable;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.foundation.layout.BoxScope;
import basket.BoardSheetInitializerLambda;
import basket.composable.StateValueSetter;
import views.bottomSheets.composable.BottomSheetContentKt;
import kotlin.collections.CollectionsKt;
import com.norralix.android.wishlist.model.WishlistBaseProduct;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import helpers.BooleanStringBuilder;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import settings.compose.SettingsComposeKt;
import sheets.BoardSheetBackLambda;
import sheets.BoardSheetState;
import wishlistactions.CreateBoardAction;
import app.wishlist.composable.WishlistBoardsCreateRenameBottomSheetContentKt;

/* compiled from: ProductDetailsWishlistBoardsBottomSheet.kt */
public final class WishlistBoardsBottomSheetLambda implements Function4 {
    public final Function0 $onDismiss;
    public final Function1 $onBoardSelected;
    public final WishlistBaseProduct $product;
    public final String $sourceId;
    public final CoroutineScope $viewModel;
    public final BoardSheetState $sheetState;
    public final List $boards;
    /**
     * Holds the board name typed in the form; it is read for display and also passed to the
     * setter, the create action and the sheet action.
     */
    public final MutableState $selectedBoardName$delegate;

    public WishlistBoardsBottomSheetLambda(Function0 onDismiss, Function1 onBoardSelected, WishlistBaseProduct wishlistBaseProduct, String sourceId, CoroutineScope coroutineScope, BoardSheetState boardSheetState, List boards, MutableState selectedBoardName) {
        this.$onDismiss = onDismiss;
        this.$onBoardSelected = onBoardSelected;
        this.$product = wishlistBaseProduct;
        this.$sourceId = sourceId;
        this.$viewModel = coroutineScope;
        this.$sheetState = boardSheetState;
        this.$boards = boards;
        this.$selectedBoardName$delegate = selectedBoardName;
    }

    @Override
    public final Object invoke(Object scope, Object pageArg, Object composerArg, Object changedArg) {
        BoxScope boxScope = (BoxScope) scope;
        int page = (Integer) pageArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        Intrinsics.checkNotNullParameter(boxScope, "$this$PagerBottomSheetContent");
        // When the caller left the page's change state uncertain (bits 48 clear), the page is
        // compared now: 32 marks it changed and 16 unchanged.
        if ((changed & 48) == 0) {
            changed |= composer.changed(page) ? 32 : 16;
        }
        // Skips to the group end only when the bits masked by 145 equal 144, for example page
        // unchanged (16) plus bit 128 with force bit 1 clear; a changed page sets 32 instead of
        // 16, which forces the body to run.
        if (composer.shouldExecute((changed & 145) != 144, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-224163008, changed, -1, "com.norralix.android.shop.productdetails.composable.ProductDetailsWishlistBoardsBottomSheet.<anonymous> (ProductDetailsWishlistBoardsBottomSheet.kt:43)");
            }
            // A page index past the enum's entries gives null, which maps to -1 and falls into the
            // board-list branch below.
            BoardOption boardOption = (BoardOption) CollectionsKt.getOrNull(BoardOption.getEntries(), page);
            int boardOptionCreateBoard;
            if (boardOption == null) {
                boardOptionCreateBoard = -1;
            } else {
                boardOptionCreateBoard = ProductDetailsWishlistBoardsBottomSheetKt.WhenMappings.$EnumSwitchMapping$0[boardOption.ordinal()];
            }
            Composer.ComposerCompanion companion = Composer.ComposerCompanion.instance;
            // Mapped values -1 and 1 show the board list and 2 shows the name form; any other
            // value throws as an unmatched when branch.
            if (boardOptionCreateBoard != -1 && boardOptionCreateBoard != 1) {
                if (boardOptionCreateBoard != 2) {
                    throw BooleanStringBuilder.noWhenBranchMatched(composer, -672283593);
                }
                // Each branch uses its own replace-group key, so switching pages replaces the
                // group's slots instead of reusing the other branch's remembered values.
                composer.startReplaceGroup(634989018);
                MutableState selectedBoardName = this.$selectedBoardName$delegate;
                String boardName = (String) selectedBoardName.getValue();
                Object onNameChange = composer.rememberedValue();
                // Remembered with no keys, so this setter is created once and kept for the life of
                // this group.
                if (onNameChange == companion.getEmpty()) {
                    onNameChange = new StateValueSetter(selectedBoardName, 6);
                    composer.updateRememberedValue(onNameChange);
                }
                Function1 function1 = (Function1) onNameChange;
                // Every check runs because | does not short-circuit, which keeps slot reads in
                // order; a new callback, product or source id rebuilds the create action.
                boolean selectionChanged = composer.changed(this.$onBoardSelected) | composer.changed(this.$product) | composer.changed(this.$sourceId);
                Object onCreateBoard = composer.rememberedValue();
                if (selectionChanged || onCreateBoard == companion.getEmpty()) {
                    onCreateBoard = new CreateBoardAction(this.$onBoardSelected, this.$product, this.$sourceId, selectedBoardName);
                    composer.updateRememberedValue(onCreateBoard);
                }
                Function0 function0 = (Function0) onCreateBoard;
                boolean sheetChanged = composer.changedInstance(this.$viewModel) | composer.changed(this.$sheetState);
                Object onSheetAction = composer.rememberedValue();
                if (sheetChanged || onSheetAction == companion.getEmpty()) {
                    onSheetAction = new BoardSheetInitializerLambda(this.$viewModel, this.$sheetState, selectedBoardName, 7);
                    composer.updateRememberedValue(onSheetAction);
                }
                // The form shows the current board name and closes through the same onDismiss as
                // the list branch.
                WishlistBoardsCreateRenameBottomSheetContentKt.WishlistBoardsCreateRenameBottomSheetContent(boardName, function1, function0, this.$onDismiss, false, null, composer, 48, 48);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(634118290);
                // The list's title is a settings string keyed AddToWishlistBottomSheetTitle. Its
                // body is a lambda remembered under a fixed key that carries the product, source
                // id, boards, scope, sheet state and selection callback.
                BottomSheetContentKt.BottomSheetContent_JSALZ04(SettingsComposeKt.rememberSettingString("AddToWishlistBottomSheetTitle", null, null, null, composer, 6, 14), null, null, null, null, null, false, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-1914133104, true, new WishlistBoardsSheetContentLambda(this.$product, this.$sourceId, this.$boards, this.$viewModel, this.$sheetState, this.$onBoardSelected), composer, 54), false, null, null, null, true, false, false, null, null, null, this.$onDismiss, composer, 102236160, 3072, 515774);
                composer.endReplaceGroup();
            }
            // Back handling is enabled only while the page equals the create-board option's index;
            // on other pages the handler does not intercept back presses.
            boolean isCreateBoardPage = page == BoardOption.CREATE_BOARD.getIndex();
            boolean backChanged = composer.changedInstance(this.$viewModel) | composer.changed(this.$sheetState);
            Object onBack = composer.rememberedValue();
            if (backChanged || onBack == companion.getEmpty()) {
                onBack = new BoardSheetBackLambda(this.$viewModel, this.$sheetState, 2);
                composer.updateRememberedValue(onBack);
            }
            BackHandlerKt.BackHandler(isCreateBoardPage, (Function0) onBack, composer, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
