package com.norralix.android.wishlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.base.model.ViewSettings
import com.norralix.android.account.login.LoginAction
import com.norralix.android.tracking.trackers.TealiumTracker
import app.dialog.NNDialog
import app.longpress.LongPressShortcut
import app.longpress.LongPressShortcuts
import app.telnora.MenuItemStyle
import app.util2.observeFlow
import app.util2.toast
import app.wishlist.BottomSheetPage
import app.wishlist.EntryEnum
import app.wishlist.WishlistSheetLambda
import app.wishlist.WishlistSurfaceContent
import app.wishlist.WishlistVariantSheetContent
import app.wishlist.WishlistVariantSheetFooter
import app.wishlist.WishlistVariantSheetRightIcon
import app.wishlist.composable.WishlistBoardsCreateRenameBottomSheetContent
import app.core.AppPreferences
import app.theme.BaseTheme
import actions2.SFActionManager
import settings.NNSettings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import views.bottomSheets.composable.BottomSheetContent
import views.bottomSheets.composable.PagerBottomSheetContent
import kotlinx.coroutines.launch

/**
 * Hosts the wishlist experience.
 *
 * Owns UI-level concerns that only exist in the Android Activity layer:
 *   - Compose wiring ([onCreate], [WishlistComposable])
 *   - Dialogs, toasts, toolbar text, and menu state
 *   - Handling of the wishlist and login actions emitted by [viewModel]
 */
class WishlistActivity : SFBridgeActivity() {

    companion object {
        /**
         * Creates an [Intent] pre-configured to open a single wishlist board.
         *
         * The board ID is forwarded as an intent extra. [onResume] reads it back and
         * passes it to [WishlistViewModel.init].
         *
         * @param activity The calling [Activity] used as the first argument to the Intent
         *   constructor.
         * @param actionParts Action parts. Index 2 carries the board ID.
         * @return An [Intent] targeting [WishlistActivity] for the requested board.
         */
        fun createBoardIntent(activity: Activity, vararg actionParts: String): Intent =
            Intent(activity, WishlistActivity::class.java)
                .putExtra("WISHLIST_BOARDS_ID", actionParts.getOrNull(2).orEmpty())
    }

    /**
     * Resolved on first access rather than at construction, and the same instance is returned on
     * every later call.
     */
    private val wishlistViewSettings by lazy { ViewSettings.wishlist }

    override fun getViewSettings(): ViewSettings? = wishlistViewSettings

    val viewModel: WishlistViewModel by viewModels()

    override fun addClicked() {
        // The add icon only shows on the main route, where no board is open, so this sheet opens
        // in create mode.
        viewModel.updateBottomSheetState(BottomSheetCallback.CreateRenameWishlistBoardBottomSheetCallback)
    }

    private fun executeLoginAction(action: LoginAction) {
        when (action) {
            // Login and registration success both go through the same refresh.
            LoginAction.LoginSuccess, is LoginAction.RegisterSuccess -> viewModel.onLoginSuccess()
            is LoginAction.ShowToast -> toast(action.message)
            // A failed email check only stops the spinner. No message is shown from here.
            LoginAction.ValidateEmailFail -> viewModel.toggleSpinner(false)
        }
    }

    private fun executeWishlistAction(action: WishlistAction) {
        when (action) {
            WishlistAction.AddToBagFailure -> {
                // The dialog cannot be cancelled, so only the confirm button closes it. The
                // message uses the wishlist-specific string unless it is null or empty. In that
                // case it falls back to the generic basket error text.
                NNDialog(this)
                    .setTitle(NNSettings.NNSettingsString("AddToMobileBasketErrorAlertTitle"))
                    .setMessage(
                        NNSettings.NNSettingsString("WishlistAddToBagError")?.ifEmpty { null }
                            ?: NNSettings.NNSettingsString("AddToMobileBasketErrorAlertMessage"))
                    .setPositiveButton(NNSettings.NNSettingsString("DialogDefaultConfirmationButton"), null)
                    .setCanCancel(false)
                    .show()
            }
            WishlistAction.AddToBagSuccess -> {
                // The bag count is kept locally, and a missing value counts as 0 (0 becomes 1).
                // The badges must be refreshed after the write so they show the new count.
                AppPreferences.putInt("bagCount", AppPreferences.getInt("bagCount", 0) + 1)
                setBadges()
            }
            is WishlistAction.GoToBag -> performAction("GOTO_BAG")
            is WishlistAction.GoToPdp -> {
                with(action) {
                    // A null colour name is passed as an empty third action part.
                    performAction(SFActionManager.buildAction("GOTO_PRODUCT", partNumber, colourName.orEmpty()))
                }
            }
            is WishlistAction.RenameBoard -> setToolbarTitle(action.boardName)
            is WishlistAction.ShowToast -> {
                toast(action.message)
            }
            is WishlistAction.TrackingEvent -> {
                // Maps each tracking event to the settings key for its page name. The when is
                // exhaustive, so a new event subtype must be added here.
                val tealiumTrackView = when (action) {
                    WishlistAction.TrackingEvent.TrackAllItemsView -> "TealiumWishlistAllItemsPageName"
                    is WishlistAction.TrackingEvent.TrackBoardsView -> "TealiumWishlistBoardsPageName"
                    WishlistAction.TrackingEvent.TrackBoardProductsView -> "TealiumWishlistBoardProductsPageName"
                }

                // Only TrackBoardsView sends extra attributes: the board count as a string under
                // "{BOARD_COUNT}". Every other event passes null.
                TealiumTracker.tealiumTrackView(
                    NNSettings.NNSettingsString(tealiumTrackView),
                    activity = this,
                    additionalAttributes = (action as? WishlistAction.TrackingEvent.TrackBoardsView)?.let { event ->
                        mapOf("{BOARD_COUNT}" to event.count.toString())
                    },
                    pageType = NNSettings.NNSettingsString("TealiumWishlistPageType"),
                )
            }
        }
    }

    @Composable
    fun WishlistComposable() {
        // Collection pauses while the lifecycle is below STARTED.
        val state by viewModel.viewModelState.collectAsStateWithLifecycle()
        val keyboardController = LocalSoftwareKeyboardController.current
        val coroutineScope = rememberCoroutineScope()
        // With half-expanded skipped, the sheet moves directly between hidden and fully expanded.
        val sheetState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )

        // This only animates the sheet closed. It does not clear bottomSheetType itself.
        val onDismiss: () -> Unit = {
            coroutineScope.launch { hideBottomSheetEffect(sheetState) }
        }
        val content: @Composable () -> Unit = wishlistBottomSheet(state, onDismiss)

        BaseTheme {
            WishlistSurfaceContent(
                content,
                sheetState, coroutineScope, state, this@WishlistActivity, keyboardController
            )
        }
    }

    /**
     * Builds the content of the modal bottom sheet for the current [WishlistUIState.bottomSheetType].
     */
    @Composable
    private fun wishlistBottomSheet(
        state: WishlistUIState,
        onDismiss: () -> Unit,
    ): @Composable () -> Unit = {
        when (val bottomSheetType = state.bottomSheetType) {
            // A null or unlisted sheet type renders nothing.
            BottomSheetCallback.CreateRenameWishlistBoardBottomSheetCallback ->
                WishlistBoardsCreateRenameBottomSheet(state, onDismiss)
            is BottomSheetCallback.WishlistPagerBottomSheetCallback ->
                WishlistPagerBottomSheet(bottomSheetType.product, state, onDismiss)
            is BottomSheetCallback.WishlistVariantSelectionBottomSheetCallback ->
                WishlistVariantSelectionBottomSheet(bottomSheetType.product, state, onDismiss)
            else -> Unit
        }
    }

    @Composable
    fun WishlistBoardsCreateRenameBottomSheet(
        state: WishlistUIState,
        onDismiss: () -> Unit,
    ) {
        // This is null unless a board is open. Null puts the sheet in create mode and makes
        // createOrRenameBoard receive a null id.
        val boardRoute = state.selectedPageType as? WishlistBoardProductsRoute.BoardProductsRoute
        // If the open board is missing from the list, the name is null and the input starts empty.
        val boardName = state.wishlistBoards.find { it.id == boardRoute?.boardId }?.name
        // Text-field state is reset whenever the selected board's name changes.
        var boardNameInput by remember(boardName) { mutableStateOf(boardName.orEmpty()) }

        WishlistBoardsCreateRenameBottomSheetContent(
            boardNameInput,
            { boardNameInput = it },
            { viewModel.createOrRenameBoard(boardRoute?.boardId, boardNameInput) },
            onDismiss,
            boardRoute != null,
            boardName.orEmpty(),
        )
    }

    @Composable
    fun WishlistPagerBottomSheet(
        product: WishlistUIProduct,
        state: WishlistUIState,
        onDismiss: () -> Unit,
    ) {
        // There is one pager page per BottomSheetPage entry.
        val pagerState =
            rememberPagerState(pageCount = { BottomSheetPage.entries.size })

        // Runs on first composition and again whenever bottomSheetPage changes, animating to that
        // page's index.
        LaunchedEffect(state.bottomSheetPage) {
            state.bottomSheetPage.index.also { pageIndex ->
                pagerState.animateScrollToPage(pageIndex)
            }
        }

        PagerBottomSheetContent(
            completeOnDrag = true,
            pagerState = pagerState,
            pagerContent = WishlistSheetLambda(
                product,
                state,
                this,
                onDismiss
            )
        )
    }

    @Composable
    fun WishlistVariantSelectionBottomSheet(
        product: WishlistUIProduct,
        state: WishlistUIState,
        onDismiss: () -> Unit,
    ) {
        val variantsType = product.product.variantsType

        // Single-SKU products have no variant choice, so nothing is rendered. Multi-variant
        // products take the variant type from state.
        val type = when (variantsType) {
            is SheetType.SingleSkuProduct -> return
            is SheetType.SingleVariantType -> variantsType.singleVariantType
            is SheetType.MultiVariantType -> state.bottomSheetVariantType
        }

        // Must cover every EntryEnum value, because the when is used as an expression.
        val sheetTitle = when (type) {
            EntryEnum.COLOURID -> "WishlistBottomSheetColourTitle"
            EntryEnum.SIZEID -> "WishlistBottomSheetSizeTitle"
        }

        BottomSheetContent(
            title = sheetTitle,
            content = WishlistVariantSheetContent(
                product,
                state,
                this
            ),
            footer = WishlistVariantSheetFooter(
                variantsType,
                product,
                state,
                this
            ),
            titleStyleOverrideRightIcon = WishlistVariantSheetRightIcon(
                state,
                this,
                product
            ),
            showDragHandle = true,
            onDismiss = onDismiss,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both action streams are subscribed once per activity instance, before the content is
        // set.
        observeFlow(viewModel.actions, ::executeWishlistAction)
        observeFlow(viewModel.loginActions, ::executeLoginAction)
        val composeView = ComposeView(this).apply {
            setContent { WishlistComposable() }
        }
        setContentView(composeView)

        // Reported on every creation, including recreation.
        LongPressShortcuts.reportShortcut(LongPressShortcut.WISHLIST)
    }

    override fun onPause() {
        super.onPause()
        // Impressions are sent each time the activity leaves the foreground.
        viewModel.fireImpressionTracking()
    }

    override fun onResume() {
        super.onResume()
        // The extra is read and then removed. Later resumes then pass null instead of reopening
        // the same board. A missing index in createBoardIntent yields an empty string here, not
        // null.
        viewModel.init(intent?.getStringExtra("WISHLIST_BOARDS_ID"))
        intent.removeExtra("WISHLIST_BOARDS_ID")
        // Runs after init on every resume.
        viewModel.processPendingSettingsRequest()
    }

    override fun onToolbarMenuItemClicked(item: MenuItemStyle) {
        when (item) {
            // These items only appear on a board route. An open board makes the shared sheet open
            // in rename mode.
            WishlistBoardMenuItem.RenameItem.RENAME -> {
                viewModel.updateBottomSheetState(BottomSheetCallback.CreateRenameWishlistBoardBottomSheetCallback)
            }
            WishlistBoardMenuItem.DeleteItem.DELETE -> {
                // Deletion goes through a confirmation alert first.
                viewModel.onWishlistEvent(WishlistEvent.ShowDeleteBoardAlert(true))
            }
        }
    }
}
