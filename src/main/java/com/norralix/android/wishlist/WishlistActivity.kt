/*
 * Turns view model state and actions into screen behaviour. WishlistComposable collects state and
 * draws WishlistUI inside a modal sheet layout whose content is picked from the state's sheet
 * type; setting a type shows the sheet, and reaching Hidden clears the type through
 * sheetStateEffect. Wishlist and login actions are observed from onCreate and handled as dialogs,
 * toasts, navigation, badge and tracking calls. Toolbar title, add icon and menu follow page, tab
 * and login state, and menu clicks become view model calls. Each resume re-initialises the view
 * model, taking a board id once from the launch intent.
 */
package com.norralix.android.wishlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.base.model.ViewSettings
import com.norralix.android.account.login.LoginAction
import com.norralix.android.account.login.LoginViewType
import account.BottomSheetType
import addressform.RestFormsRepository
import app.productdetails.ProductDetailsRestClient
import app.settings.EmailValidator
import com.norralix.android.tracking.trackers.TealiumTracker
import app.dialog.DialogController
import app.longpress.LongPressShortcut
import app.longpress.LongPressShortcuts
import app.telnora.MenuItemStyle
import app.util2.observeFlow
import app.util2.toast
import app.wishlist.BottomSheetPage
import app.wishlist.EntryEnum
import app.wishlist.composable.WishlistBoardsCreateRenameBottomSheetContent
import app.wishlist.composable.WishlistBottomSheetCTA
import app.wishlist.composable.WishlistBottomSheetHeader
import app.wishlist.composable.WishlistUI
import app.wishlist.composable.WishlistMultiVariantBottomSheetContent
import app.wishlist.composable.WishlistSingleVariantBottomSheetContent
import app.composables.StockNotificationPermissionBottomSheet
import app.compose.extensions.testTagSurfaceModifier
import com.norralix.android.R
import com.norralix.android.views.bottomSheets.model.BottomSheetProductCard
import views.composable.Spinner
import androidx.activity.compose.BackHandler
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.core.AppPreferences
import app.viewsettings.ViewSettingsFactory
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
import views.bottomSheets.composable.LoginBottomSheet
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

    /**
     * With fewer than three action parts the extra is an empty string, so onResume then passes an
     * empty id to init rather than null.
     */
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
     * Built once on first access; toolbarUpdateEffect reads its title for the main route, and a
     * null value leaves the toolbar title untouched.
     */
    override val viewSettings: ViewSettings? by lazy { ViewSettingsFactory.getDefaultViewSettings(this) }

    /**
     * Created lazily through the factory and scoped to this activity; its login flow is configured
     * as the wishlist bottom sheet variant.
     */
    val viewModel: WishlistViewModel by viewModels {
        WishlistViewModel.createWishlistViewModelFactory(
            this, RestFormsRepository, EmailValidator(), ProductDetailsRestClient, LoginViewType.BottomSheet(BottomSheetType.WISHLIST),
        )
    }

    /**
     * Opens the shared create/rename sheet, which submits CreateBoard when no board route is
     * selected and RenameBoard for the selected board otherwise.
     */
    override fun addClicked() {
        viewModel.updateBottomSheetState(BottomSheetCallback.CreateRenameWishlistBoardBottomSheetCallback)
    }

    /**
     * Login and registration success share one path; a failed email check only turns the spinner
     * off.
     */
    private fun executeLoginAction(action: LoginAction) {
        when (action) {
            LoginAction.LoginSuccess, is LoginAction.RegisterSuccess -> viewModel.onLoginSuccess()
            is LoginAction.ShowToast -> toast(action.message)
            LoginAction.ValidateEmailFail -> viewModel.toggleSpinner(false)
        }
    }

    /**
     * Turns each action from the view model's actions flow into a dialog, toast, navigation, badge
     * update, toolbar title or tracking call.
     */
    private fun executeWishlistAction(action: WishlistUiEvent) {
        when (action) {
            WishlistUiEvent.AddToBagFailure -> {
                // Non-cancellable error dialog whose message is WishlistAddToBagError unless that
                // setting is null or empty, in which case the generic basket error message is
                // used; the confirm button gets no listener.
                DialogController(this)
                    .setTitle(NNSettings.NNSettingsString("AddToMobileBasketErrorAlertTitle"))
                    .setMessage(
                        NNSettings.NNSettingsString("WishlistAddToBagError")?.ifEmpty { null }
                            ?: NNSettings.NNSettingsString("AddToMobileBasketErrorAlertMessage"))
                    .setPositiveButton(NNSettings.NNSettingsString("DialogDefaultConfirmationButton"), null)
                    .setCanCancel(false)
                    .show()
            }
            WishlistUiEvent.AddToBagSuccess -> {
                // Bumps the stored bag count before refreshing badges: an unset count reads as 0,
                // so the first success stores 1, and a stored 2 becomes 3.
                AppPreferences.putInt("bagCount", AppPreferences.getInt("bagCount", 0) + 1)
                setBadges()
            }
            is WishlistUiEvent.GoToBag -> performAction("GOTO_BAG")
            is WishlistUiEvent.GoToPDP -> {
                with(action) {
                    // Builds a GOTO_PRODUCT action from the part number and colour name, passing
                    // an empty string when the colour is null.
                    performAction(SFActionManager.buildAction("GOTO_PRODUCT", partNumber, colourName.orEmpty()))
                }
            }
            is WishlistUiEvent.RenameBoard -> setToolbarTitle(action.boardName)
            is WishlistUiEvent.ShowToast -> {
                // ShowToast and AddToBag both end in a plain toast of their message.
                toast(action.message)
            }
            is WishlistUiEvent.AddToBag -> toast(action.message)
            is WishlistUiEvent.TrackingLinkEvent -> TealiumTracker.tealiumTrackEvent(
                NNSettings.NNSettingsString(action.eventName),
                this,
                action.trackMap,
                pageType = NNSettings.NNSettingsString("TealiumWishlistPageType"),
            )
            is WishlistUiEvent.TrackingEvent -> {
                // Each view-tracking event picks the settings key of its page name, which is
                // resolved just below.
                val tealiumTrackView = when (action) {
                    WishlistUiEvent.TrackingEvent.TrackAllItemsView -> "TealiumWishlistAllItemsPageName"
                    is WishlistUiEvent.TrackingEvent.TrackBoardsView -> "TealiumWishlistBoardsPageName"
                    WishlistUiEvent.TrackingEvent.TrackBoardProductsView -> "TealiumWishlistBoardProductsPageName"
                }

                // Only the boards view adds a placeholder map, e.g. a count of 4 maps
                // {BOARD_COUNT} to "4"; every other view passes null.
                TealiumTracker.tealiumTrackView(
                    NNSettings.NNSettingsString(tealiumTrackView),
                    trackingEntity = this,
                    eventPairsToConcat = (action as? WishlistUiEvent.TrackingEvent.TrackBoardsView)?.let { event ->
                        mapOf("{BOARD_COUNT}" to event.count.toString())
                    },
                    pageType = NNSettings.NNSettingsString("TealiumWishlistPageType"),
                )
            }
        }
    }

    /**
     * Root screen content: reads state, owns the sheet state and coroutine scope, and starts the
     * effects that keep sheet, toolbar and view model matched.
     */
    @Composable
    fun WishlistComposable() {
        // Recomposes on every new view model state while the lifecycle is at least STARTED.
        val state by viewModel.viewModelState.collectAsStateWithLifecycle()
        val keyboardController = LocalSoftwareKeyboardController.current
        val coroutineScope = rememberCoroutineScope()
        // Starts hidden; skipping the half-expanded value means the sheet moves only between
        // hidden and fully expanded.
        val sheetState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )

        // Only animates the sheet away; the sheet type is cleared later, when sheetStateEffect
        // sees the Hidden value.
        val onDismiss: () -> Unit = {
            coroutineScope.launch { hideBottomSheetEffect(sheetState) }
        }
        // Rebuilt on each recomposition, so the sheet content follows the latest state's sheet
        // type.
        val content: @Composable () -> Unit = wishlistBottomSheet(state, onDismiss)

        BaseTheme {
            // White surface around the sheet layout. The sheet has no elevation and no scrim.
            Surface(
                modifier = Modifier.testTagSurfaceModifier(),
                color = colorResource(R.color.background_white),
            ) {
                ModalBottomSheetLayout(
                    sheetContent = { content() },
                    sheetState = sheetState,
                    sheetElevation = 0.dp,
                    scrimColor = Color.Transparent,
                ) {
                    // Main content gets the view model's event handler, the activity's action
                    // handler and the sheet type setter, so opening a sheet from the list goes
                    // through view model state.
                    WishlistUI(state, viewModel::onWishlistEvent, ::performAction, viewModel::updateBottomSheetState)
                }
                // The spinner shows while any of the three loading flags is true.
                if (state.isWishlistLoading || state.isLoading || state.isBoardLoading) {
                    Spinner(false)
                }
                // Back press is handled while the sheet is shown or a board's products are open. A
                // visible sheet is hidden first; otherwise the board page goes back to the main route.
                BackHandler(sheetState.isVisible || state.selectedPageType is WishlistBoardProductsRoute.BoardProductsRoute) {
                    if (sheetState.isVisible) {
                        // Hiding runs in the remembered scope; as with onDismiss, the type is
                        // reset once the Hidden value is observed.
                        coroutineScope.launch { hideSheetEffect(sheetState) }
                    } else if (state.selectedPageType is WishlistBoardProductsRoute.BoardProductsRoute) {
                        viewModel.onWishlistEvent(WishlistEvent.SetWishlistPageType(WishlistBoardProductsRoute.MainRoute))
                    }
                }
                // Keyed on Unit, so it starts once and keeps collecting sheet values until
                // WishlistComposable leaves composition.
                LaunchedEffect(Unit) { sheetStateEffect(sheetState, this@WishlistActivity) }
                // Reruns only when page, tab or login status changes; a rename while the board
                // stays selected updates the title through the RenameBoard action instead.
                LaunchedEffect(state.selectedPageType, state.selectedTab, state.isLoggedIn) {
                    toolbarUpdateEffect(this@WishlistActivity, state)
                }
                // Every change of sheet type shows or hides the sheet.
                LaunchedEffect(state.bottomSheetType) {
                    // The show or hide runs in the remembered scope, not in this effect's own
                    // coroutine, so a later type change does not cancel it.
                    bottomSheetLaunchEffect(coroutineScope, keyboardController, sheetState, state)
                }
            }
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
            // Each sheet type maps to its content; null and any unlisted type fall to the else arm
            // and draw nothing.
            BottomSheetCallback.CreateRenameWishlistBoardBottomSheetCallback ->
                WishlistBoardsCreateRenameBottomSheet(state, onDismiss)
            is BottomSheetCallback.WishlistLantaTecBottomSheetCallback ->
                WishlistPagerBottomSheet(bottomSheetType.wishlistUIProduct, state, onDismiss)
            is BottomSheetCallback.WishlistProductBottomSheetCallback ->
                WishlistVariantSelectionBottomSheet(bottomSheetType.wishlistUIProduct, state, onDismiss)
            // The login sheet talks to the view model directly and closes through the same
            // onDismiss.
            BottomSheetCallback.WishlistLoginBottomSheetCallback -> LoginBottomSheet(viewModel, onDismiss)
            else -> Unit
        }
    }

    /**
     * Serves both board creation and renaming: with a board route selected the submit renames that
     * board, otherwise it creates a board with the typed name.
     */
    @Composable
    fun WishlistBoardsCreateRenameBottomSheet(
        state: WishlistUIState,
        onDismiss: () -> Unit,
    ) {
        val boardRoute = state.selectedPageType as? WishlistBoardProductsRoute.BoardProductsRoute
        // Null on the main route or when the selected board is missing from the loaded list; the
        // field then starts empty, while rename mode still follows the route alone.
        val boardName = state.wishlistBoards.find { it.id == boardRoute?.boardId }?.name
        // Text-field state is reset whenever the selected board's name changes.
        var boardNameInput by remember(boardName) { mutableStateOf(boardName.orEmpty()) }

        // The submit lambda reads boardNameInput when clicked, so it sends the latest typed text
        // rather than the initial name.
        WishlistBoardsCreateRenameBottomSheetContent(
            boardNameInput,
            { boardNameInput = it },
            { viewModel.onWishlistEvent(boardRoute?.let { WishlistEvent.RenameBoard(it.boardId, boardNameInput) } ?: WishlistEvent.CreateBoard(boardNameInput)) },
            onDismiss,
            boardRoute != null,
            boardName.orEmpty(),
        )
    }

    /**
     * Pager sheet with one page per BottomSheetPage entry, moved by the state's bottomSheetPage.
     */
    @Composable
    fun WishlistPagerBottomSheet(
        product: WishlistUIProduct,
        state: WishlistUIState,
        onDismiss: () -> Unit,
    ) {
        val pagerState =
            rememberPagerState(pageCount = { BottomSheetPage.entries.size })

        // Each change of bottomSheetPage animates to the page whose index is its ordinal, the same
        // index used to look the page up in entries below.
        LaunchedEffect(state.bottomSheetPage) {
            state.bottomSheetPage.ordinal.also { pageIndex ->
                pagerState.animateScrollToPage(pageIndex)
            }
        }

        PagerBottomSheetContent(pagerState, true) { page ->
            when (BottomSheetPage.entries[page]) {
                BottomSheetPage.VARIANT_SELECTION -> WishlistVariantSelectionBottomSheet(product, state, onDismiss)
                // Stock notification page; its product card combines the product with the colour
                // and variant currently selected in state.
                BottomSheetPage.STOCK_NOTIFICATION_PERMISSIONS -> StockNotificationPermissionBottomSheet(
                    BottomSheetProductCard(product.product, state.selectedColour, state.selectedVariant),
                    {
                        // Cancelling tells the view model first, then hides the sheet; the CTA
                        // below sends its event without hiding.
                        viewModel.onWishlistEvent(WishlistEvent.CancelStockNotification)
                        onDismiss()
                    },
                    { viewModel.onWishlistEvent(WishlistEvent.StockNotificationPermissionsCTAClicked(product)) },
                    dismissible = true,
                )
            }
        }
    }

    /**
     * Variant picker whose title, body and footer depend on the product's variants type; a
     * single-SKU product gets no sheet content at all.
     */
    @Composable
    fun WishlistVariantSelectionBottomSheet(
        product: WishlistUIProduct,
        state: WishlistUIState,
        onDismiss: () -> Unit,
    ) {
        val variantsType = product.product.variantsType

        // A single-SKU product returns before drawing; a single-variant product uses its own
        // variant type, while a multi-variant product uses the type currently selected in state.
        val type = when (variantsType) {
            is SheetType.SingleSkuProduct -> return
            is SheetType.SingleVariantType -> variantsType.singleVariantType
            is SheetType.MultiVariantType -> state.bottomSheetVariantType
        }

        // Colour or size chooses which title key string is handed to BottomSheetContent.
        val sheetTitle = when (type) {
            EntryEnum.COLOUR -> "WishlistBottomSheetColourTitle"
            EntryEnum.SIZE -> "WishlistBottomSheetSizeTitle"
        }

        // The content's else arm only sees multi-variant products, since single-SKU products
        // returned above; the footer CTA sends BottomSheetCTAClicked for this product.
        BottomSheetContent(
            title = sheetTitle,
            header = { _, _ -> WishlistBottomSheetHeader(product.product, state, viewModel::onWishlistEvent) },
            content = {
                when (variantsType) {
                    is SheetType.SingleVariantType ->
                        WishlistSingleVariantBottomSheetContent(product.product, state, viewModel::onWishlistEvent)
                    else -> WishlistMultiVariantBottomSheetContent(product.product, state, viewModel::onWishlistEvent)
                }
            },
            footer = {
                WishlistBottomSheetCTA(state.bottomSheetCTAStatus, state.selectedColour, state.selectedVariant) {
                    viewModel.onWishlistEvent(WishlistEvent.BottomSheetCTAClicked(product))
                }
            },
            onDismiss = onDismiss,
        )
    }

    /**
     * Subscribes to both action flows before the Compose content is set, then reports the wishlist
     * long-press shortcut.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeFlow(viewModel.actions, ::executeWishlistAction)
        observeFlow(viewModel.loginActions, ::executeLoginAction)
        val composeView = ComposeView(this).apply {
            setContent { WishlistComposable() }
        }
        setContentView(composeView)

        LongPressShortcuts.reportShortcut(LongPressShortcut.WISHLIST)
    }

    override fun onPause() {
        super.onPause()
        // Impression tracking fires on every pause, after the base class has paused.
        viewModel.fireImpressionTracking()
    }

    override fun onResume() {
        super.onResume()
        // init runs on every resume; the board id is read first and then removed, so only the
        // first resume after launch opens that board and later ones pass null.
        viewModel.init(intent?.getStringExtra("WISHLIST_BOARDS_ID"))
        intent.removeExtra("WISHLIST_BOARDS_ID")
        viewModel.processPendingSettingsRequest()
    }

    /**
     * Handles only the two board menu items, which toolbarUpdateEffect sets only on a board route;
     * Rename opens the shared sheet in rename mode and Delete asks the view model to show the
     * delete alert instead of deleting here.
     */
    override fun onToolbarMenuItemClicked(item: MenuItemStyle) {
        when (item) {
            WishlistBoardMenuItem.Rename -> {
                viewModel.updateBottomSheetState(BottomSheetCallback.CreateRenameWishlistBoardBottomSheetCallback)
            }
            WishlistBoardMenuItem.Delete -> {
                viewModel.onWishlistEvent(WishlistEvent.ShowDeleteBoardAlert(true))
            }
        }
    }
}
