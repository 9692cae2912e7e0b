/*
 * Shows one product's details screen in Compose, with a modal bottom sheet whose content is chosen
 * from the view model's UI state. onCreate reads the product source from the intent (part number,
 * carousel product or search product), then either runs a queue through the queue view model or
 * loads at once; load results come back through handleProductState. Composable events pass through
 * handleUiEvent to the view model, to performAction or to a new activity, while one-off actions
 * from the view model's action flow go to executeAction. Sheet visibility follows
 * state.bottomSheetType, and hiding the sheet sets that type back to null, so the two stay in
 * step.
 */
package com.norralix.android.shop.productdetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.compose.foundation.layout.ColumnScope
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import kotlinx.coroutines.CoroutineScope
import shop.productdetails.composable.BundlesBottomSheetContent
import shop.productdetails.composable.BundlesBottomSheetHeaderContent
import shop.productdetails.composable.ComposeWebView
import shop.productdetails.composable.OtherInfoHtmlPart
import shop.productdetails.composable.OtherInfoRatingsBody
import shop.productdetails.composable.ProductDetailsSnackbars
import shop.productdetails.composable.ProductDetailsUI
import shop.productdetails.composable.ProductDetailsWishlistBoardsBottomSheet
import shop.productdetails.composable.VariantSelectionBottomSheetContent
import views.composable.PersoGiftingBottomSheetContent
import views.composable.SpinnerFade
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.core.content.IntentCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope

import actions2.SFActionManager

import app.ui.lambdas.BasketConfig

import views.bottomSheets.composable.BottomSheetContent
import views.bottomSheets.composable.SnackbarParent
import views.bottomSheets.composable.NorralixPlusBottomSheet
import app.composables.StockNotificationPermissionBottomSheet
import com.norralix.android.views.bottomSheets.model.BottomSheetProductCard

import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.base.model.ViewSettings
import app.caldatra.QueueResult
import app.caldatra.CaldaTraManager
import app.caldatra.QueueViewModel
import com.norralix.android.shop.productdetails.model.BundleProduct
import com.norralix.android.shop.productdetails.model.BundleProductType
import com.norralix.android.shop.productdetails.model.OtherInfo
import com.norralix.android.shop.productdetails.zoom.ZoomImageActivity
import com.norralix.android.shop.productlist.model.ProductListResponseProduct
import com.norralix.android.views.model.StandardProductCarouselProduct
import com.norralix.android.views.model.personalisation.AppliedPersonalisation

import app.dialog.DialogController

import app.util2.observeFlow
import app.util2.orFalse
import app.util2.toast

import java.util.ArrayList

import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.launch

import app.productdetails.ProductDetailsUiState
import app.productdetails.VariantSelectionType

import views.composable.PersoGiftingType

import app.core.AppPreferences

import settings.NNSettingsString

import app.theme.BaseTheme

/**
 * Displays all the details about a specific product.
 *
 */
class ProductDetailsActivity : SFBridgeActivity() {

    //region Top level vars
    private val productDetailsViewModel: ProductDetailsViewModel by viewModels { ProductDetailsViewModel.Factory }
    /**
     * Runs the queue for products that have a queue event; its results arrive in
     * executeCaldaTraAction, and loading the product can wait on them.
     */
    private val caldaTraViewModel: QueueViewModel by viewModels()

    /**
     * Created on first access with default settings.
     */
    override val viewSettings: ViewSettings by lazy { ViewSettings() }
    //endregion

    private var isFirstResume = true

    // Product to load, taken from the launching intent
    private var partNumber: String? = null
    /**
     * Second in loading priority, used only when partNumber is null; read from the
     * CAROUSEL_PRODUCT parcelable extra.
     */
    private var carouselProduct: StandardProductCarouselProduct? = null
    /**
     * Third in loading priority, used when neither partNumber nor carouselProduct is set; read
     * from the SEARCH_PRODUCT extra.
     */
    private var searchProduct: ProductListResponseProduct? = null

    /**
     * Guards IncrementBagCount so that only the first such action in this activity instance adds
     * one to the stored bag count; AddedToBag does not check it.
     */
    var bagCountIncremented = false

    /**
     * Pops one fragment back-stack entry per press and finishes only when the stack is empty; with
     * two entries, the first two presses pop and the third closes the screen.
     */
    override fun backPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }
        finish()
    }

    /**
     * Root composable: collects the UI state, builds the sheet state, the close lambda and the
     * sheet content, and hands them to ProductDetailsContent inside BaseTheme.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun ProductDetailsUI() {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by
        // default, so each new state recomposes this function and rebuilds the sheet content.
        val state by productDetailsViewModel.productDetailsUIState.collectAsStateWithLifecycle()
        val keyboardController = LocalSoftwareKeyboardController.current
        val scope = rememberCoroutineScope()

        // With skipHalfExpanded set, show() opens the sheet straight to Expanded, never to
        // HalfExpanded.
        val bottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )

        // Remembered, so the same lambda is reused across recompositions while the scope and sheet
        // state stay the same; hide() suspends, so it is launched in the composition's scope.
        val onClose: () -> Unit = remember(scope, bottomSheetState) {
            {
                scope.launch {
                    bottomSheetState.hide()
                }
            }
        }

        // Rebuilt on each recomposition from the current state; the lambda it returns picks the
        // sheet body from bottomSheetType.
        val sheetContent = productDetailsBottomSheet(
            uiState = state,
            onClose = onClose
        )

        BaseTheme {
            ProductDetailsContent(
                bottomSheetState = bottomSheetState,
                coroutineScope = scope,
                keyboardController = keyboardController,
                state = state,
                sheetContent = sheetContent
            )
        }
    }

    /**
     * The screen on a white surface, inside the modal sheet layout, with the snackbars that show
     * over a sheet, the spinner, back handling while the sheet is open and the effects that keep
     * the sheet in step with the selected section.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun ProductDetailsContent(
        bottomSheetState: ModalBottomSheetState,
        coroutineScope: CoroutineScope,
        keyboardController: SoftwareKeyboardController?,
        state: ProductDetailsUiState,
        sheetContent: @Composable ColumnScope.() -> Unit
    ) {
        Surface(color = colorResource(R.color.background_white)) {
            Box {
                // No elevation and a transparent background: the sheet content draws its own.
                ModalBottomSheetLayout(
                    sheetContent = sheetContent,
                    sheetState = bottomSheetState,
                    sheetElevation = 0.dp,
                    sheetBackgroundColor = Color.Transparent
                ) {
                    // The four-argument ProductDetailsUI from the composable package; a null
                    // section from a click is dropped before onSectionClicked, and every event
                    // carries the current state into handleUiEvent.
                    ProductDetailsUI(
                        state,
                        { handleUiEvent(it, state) },
                        { it?.let { section -> onSectionClicked(section) } },
                        { performAction(it) }
                    )
                }
                // Snackbars meant for a sheet show above it, inside this Box.
                if (state.snackbarState?.isBottomSheet.orFalse()) {
                    ProductDetailsSnackbars(state, true, { handleUiEvent(it, state) }, { performAction(it) })
                }
            }
            // The spinner shows while loading, or while the wishlist sheet waits for its boards.
            SpinnerFade(
                state.showSpinner ||
                    state.bottomSheetType is ProductDetailsSection.AddToWishlist && state.isWishlistBoardsLoading
            )
        }

        // Back presses close the sheet while it is visible.
        BackHandler(bottomSheetState.isVisible) {
            // hide() suspends, so it runs in the remembered scope and not in the back callback
            // itself.
            coroutineScope.launch { bottomSheetState.hide() }
        }

        // Clears the selected section once the sheet has been hidden, also when swiped away.
        LaunchedEffect(Unit) {
            // snapshotFlow emits the current value on start and again each time currentValue
            // changes, so the section is also cleared once at first composition, while the sheet
            // starts Hidden.
            snapshotFlow { bottomSheetState.currentValue }.collect { sheetValue ->
                if (sheetValue == ModalBottomSheetValue.Hidden) {
                    // Setting the section to null restarts the second effect, which then calls
                    // hide() on a sheet that is already hidden.
                    productDetailsViewModel.updateBottomSheetState(null)
                }
            }
        }

        // Shows or hides the sheet whenever the selected section changes; the keyboard is hidden
        // first so it does not cover the sheet.
        LaunchedEffect(state.bottomSheetType) {
            // Launching into the remembered scope keeps a show or hide animation running when this
            // LaunchedEffect is cancelled by the next key change.
            coroutineScope.launch {
                keyboardController?.hide()
                // Any section shows the sheet and null hides it; tapping the size guide sets
                // SizeGuideHtml, this effect calls show(), and a later swipe-down reaches Hidden,
                // which clears the type through the first effect.
                if (state.bottomSheetType == null) {
                    bottomSheetState.hide()
                } else {
                    bottomSheetState.show()
                }
            }
        }
    }

    /**
     * Opens the tapped section's sheet, unless clicks are disabled, and reports the taps that are
     * tracked.
     */
    private fun onSectionClicked(section: ProductDetailsSection) {
        // With clicks disabled nothing happens: no sheet is opened and no tracking event is sent.
        if (productDetailsViewModel.getClicksDisabled()) return
        // Setting the section is what opens the sheet, through the LaunchedEffect keyed on
        // bottomSheetType; the tracking calls below do not affect it.
        productDetailsViewModel.updateBottomSheetState(section)
        when (section) {
            is ProductDetailsSection.RatingsSummary -> productDetailsViewModel.ratingsUIInteracted()
            is ProductDetailsSection.Bundles -> productDetailsViewModel.onUIEvent(
                ProductDetailsEvent.UiEvent.BundlesProductSelected(section.bundleProduct, section.index)
            )
            is ProductDetailsSection.SizeGuideHtml ->
                productDetailsViewModel.onTrackingEvent(ProductDetailsEvent.ScreenEvent.SizeGuideClicked)
            is ProductDetailsSection.OtherInfoRatings -> {
                // A OtherInfoRatings tap both marks the ratings as interacted with and sends a
                // tracking event, whereas RatingsSummary only marks the interaction.
                productDetailsViewModel.ratingsUIInteracted()
                productDetailsViewModel.onTrackingEvent(ProductDetailsEvent.ScreenEvent.RatingEvent.RatingsSummaryClicked)
            }
            else -> Unit
        }
    }

    /**
     * Determine which bottom sheet view needs to be displayed.
     */
    @Composable
    private fun productDetailsBottomSheet(
        uiState: ProductDetailsUiState,
        onClose: () -> Unit
    ): @Composable ColumnScope.() -> Unit = {
        when (val sheet = uiState.bottomSheetType) {
            is ProductDetailsSection.OtherInfoHtml -> ProductDetailsOtherInfoHtmlBottomSheet(
                info = sheet.otherInfo,
                state = uiState,
                onClose = onClose
            )

            is ProductDetailsSection.OtherInfoNorralixPlus -> ProductDetailsOtherInfoNorralixPlusBottomSheet(
                state = uiState,
                onClose = onClose
            )

            is ProductDetailsSection.OtherInfoRatings -> ProductDetailsRatingsBottomSheet(
                state = uiState,
                onClose = onClose
            )

            is ProductDetailsSection.SizeGuideHtml -> ProductDetailsSizeGuideBottomSheet(
                html = sheet.html,
                onClose = onClose
            )

            is ProductDetailsSection.Bundles -> ProductDetailsBundleBottomSheet(
                product = sheet.bundleProduct,
                state = uiState,
                onClose = onClose
            )

            is ProductDetailsSection.PersoGifting -> ProductDetailsPersoGiftingBottomSheet(
                type = uiState.persoGiftingType ?: PersoGiftingType.PERSONALISATION,
                state = uiState,
                onClose = onClose
            )

            is ProductDetailsSection.VariantSelection -> ProductDetailsVariantSelectionBottomSheet(
                type = sheet.variantSelectionType,
                state = uiState,
                onClose = onClose
            )

            is ProductDetailsSection.AddToWishlist -> ProductDetailsWishlistBoardsBottomSheet(
                product = sheet.product,
                sourceId = sheet.imageUrl,
                wishlistBoards = uiState.wishlistBoards,
                wishlistBoardsCallback = { productDetailsViewModel.onWishlistBoardEvent(this@ProductDetailsActivity, it, sheet.clickSource) },
                dismissCallback = onClose
            )

            // Notify-me without push permission: the sheet's button asks for it, then registers the request.
            is ProductDetailsSection.LantaTecPermissionsBottomSheet -> StockNotificationPermissionBottomSheet(
                BottomSheetProductCard(uiState.productDetails, uiState.selectedColour, uiState.selectedVariant,
                    uiState.prices?.let { Triple(it.first.orEmpty(), it.second.orEmpty(), it.third.orEmpty()) }, uiState.previewImageUrl.orEmpty()),
                onClose,
                { handleUiEvent(ProductDetailsEvent.UiEvent.LantaTecCtaClicked, uiState) }
            )

            else -> Unit
        }
    }

    /**
     * Variant part selection bottom sheet used for Colour and Size.
     */
    @Composable
    private fun ProductDetailsVariantSelectionBottomSheet(
        type: VariantSelectionType,
        state: ProductDetailsUiState,
        onClose: () -> Unit
    ) {
        val title = when (type) {
            VariantSelectionType.COLOUR -> "PDPColourBottomsheetTitle"
            VariantSelectionType.SIZE -> "PDPSizeBottomsheetTitle"
        }
        // Null when no variants response or colour list is loaded; with three colours,
        // "{COLOUR_COUNT}" in the title is replaced by "3".
        val colourCount = state.variantsResponse?.colours?.size

        BottomSheetContent(
            title = title,
            variablePlaceholders = persistentMapOf("{COLOUR_COUNT}" to colourCount.toString()),
            content = {
                // One list serves both types; a selection is sent before the sheet closes.
                VariantSelectionBottomSheetContent(
                    productDetailsUIState = state,
                    variantSelectionType = type,
                    callback = { handleUiEvent(it, state) },
                    dismissCallback = onClose
                )
            },
            closeTag = when (type) {
                // Each variant type passes its own close tag to BottomSheetContent.
                VariantSelectionType.SIZE -> "PDP_SIZE_DROPDOWN_CLOSE"
                VariantSelectionType.COLOUR -> "PDP_COLOUR_DROPDOWN_CLOSE"
            },
            onAction = { performAction(it) },
            onDismiss = onClose
        )
    }

    /**
     * The [BottomSheetContent] showing the size guide.
     */
    @Composable
    private fun ProductDetailsSizeGuideBottomSheet(
        html: String,
        onClose: () -> Unit
    ) {
        // The size guide HTML is shown in a web view, and actions raised inside it go to
        // performAction like the sheet's own actions.
        BottomSheetContent(
            title = "PDPSizeGuideTitle",
            content = {
                ComposeWebView(html) { performAction(it) }
            },
            closeTag = "PDP_SIZE_CLOSE_GUIDE",
            onAction = this::performAction,
            onDismiss = onClose
        )
    }

    /**
     * The [BottomSheetContent] showing the HTML of an [OtherInfo] entry.
     */
    @Composable
    private fun ProductDetailsOtherInfoHtmlBottomSheet(
        info: OtherInfo,
        state: ProductDetailsUiState,
        onClose: () -> Unit
    ) {
        // Remembered per OtherInfo, so the replacements run once for each entry and not on every
        // recomposition; "{SF_PLUS_UK}" takes norralixPlusEUPrice and "{SF_PLUS_INT}" takes
        // norralixPlusIntlPrice, and a null price becomes an empty string.
        val htmlText = remember(info) {
            mutableStateOf(
                info.html.replace("{SF_PLUS_UK}", BasketConfig.norralixPlusEUPrice ?: "")
                    .replace("{SF_PLUS_INT}", BasketConfig.norralixPlusIntlPrice ?: "")
            )
        }
        // Keyed on the selected SKU, so picking another variant rebuilds the text; a missing SKU
        // or part number is filled in as an empty string.
        val productCodeText = remember(state.selectedVariant?.sku) {
            mutableStateOf(
                NNSettingsString(
                    "PDPProductCode",
                    mapOf(
                        "{SKU}" to (state.selectedVariant?.sku ?: ""),
                        "{PROD_ID}" to (state.productDetails?.partNumber ?: "")
                    )
                )
            )
        }

        BottomSheetContent(
            title = info.getSettingsTitle(),
            content = {
                // The price-substituted html is shown; the description entry also shows the
                // formatted product code below it.
                OtherInfoHtmlPart(
                    html = htmlText.value,
                    productCode = productCodeText.value.takeIf { info.title == "description" },
                    onAction = { performAction(it) }
                )
            },
            closeTag = "PDP_OTHER_INFO_HTML_CLOSE",
            onAction = { performAction(it) },
            onDismiss = onClose
        )
    }

    /**
     * The bottom sheet shown for the "Norralix Plus" option.
     */
    @Composable
    private fun ProductDetailsOtherInfoNorralixPlusBottomSheet(
        state: ProductDetailsUiState,
        onClose: () -> Unit
    ) {
        val status = remember(state.norralixPlusAddToBagStatus) { state.norralixPlusAddToBagStatus }
        // The remembered status is shown in the sheet; an add-to-bag tap goes back through
        // handleUiEvent as OtherInfoNorralixPlusAddToBasketClicked with the value the sheet
        // supplies.
        NorralixPlusBottomSheet(
            status,
            SnackbarParent.PRODUCT_DETAILS,
            { performAction(it) },
            onClose,
            { handleUiEvent(ProductDetailsEvent.UiEvent.OtherInfoNorralixPlusAddToBasketClicked(it), state) }
        )
    }

    /**
     * The [BottomSheetContent] showing the product ratings.
     */
    @Composable
    fun ProductDetailsRatingsBottomSheet(
        state: ProductDetailsUiState,
        onClose: () -> Unit
    ) {

        // Events from the ratings body take the same handleUiEvent path as those from the main
        // screen.
        BottomSheetContent(
            title = "OtherInfoRatingsBottomSheetTitle",
            content = { OtherInfoRatingsBody(state) { handleUiEvent(it, state) } },
            closeTag = "PDP_RATINGS_CLOSE",
            onAction = { performAction(it) },
            onDismiss = onClose
        )
    }

    /**
     * The [BottomSheetContent] shown for a selected [BundleProduct].
     */
    @Composable
    fun ProductDetailsBundleBottomSheet(
        product: BundleProduct,
        state: ProductDetailsUiState,
        onClose: () -> Unit
    ) {
        // The title depends on the bundle item's type: an item with a single variant, or one that
        // still needs a colour or size chosen.
        val title = when (product.bundleProductType) {
            BundleProductType.ADD_TO_BAG -> "PdpBundleBottomSheetSingleVariantTitle"
            BundleProductType.COLOUR -> "PdpBundleBottomSheetColourVariantTitle"
            BundleProductType.SIZE -> "PdpBundleBottomSheetSizeVariantTitle"
        }

        // Both the header and the body get the same bundle product and state, and both send their
        // events through handleUiEvent.
        BottomSheetContent(
            title = title,
            subtitle = {
                // Price, quantity and the add-to-bag button of the bundle item
                BundlesBottomSheetHeaderContent(
                    bundleProduct = product,
                    productDetailsUIState = state,
                    callback = { handleUiEvent(it, state) },
                    actionCallback = { performAction(it) }
                )
            },
            content = {
                BundlesBottomSheetContent(
                    bundleProduct = product,
                    productDetailsUIState = state,
                    callback = { handleUiEvent(it, state) }
                )
            },
            closeTag = "PDP_BUNDLE_CLOSE",
            onAction = { performAction(it) },
            onDismiss = onClose
        )
    }

    /**
     * The [BottomSheetContent] used for personalising an item or adding a gift message.
     */
    @Composable
    fun ProductDetailsPersoGiftingBottomSheet(
        type: PersoGiftingType,
        state: ProductDetailsUiState,
        onClose: () -> Unit
    ) {
        // Remembered per type, so the title is only picked again when the type changes.
        val title = remember(type) {
            when (type) {
                PersoGiftingType.PERSONALISATION -> "PersonaliseItemTitle"
                PersoGiftingType.GIFTING -> "AddPersonalMessageInstructionText"
            }
        }
        // Remembered per type, so later changes to the applied personalisation or gift message do
        // not reset the editor while the sheet keeps its type; personalisation falls back to an
        // empty AppliedPersonalisation, and gifting wraps the current gift message.
        val initialValue = remember(type) {
            when (type) {
                PersoGiftingType.PERSONALISATION -> state.appliedPersonalisation
                    ?: AppliedPersonalisation()

                PersoGiftingType.GIFTING -> AppliedPersonalisation(state.giftMessage)
            }
        }
        val closeTag = when (type) {
            PersoGiftingType.PERSONALISATION -> "PDP_PERSO_CLOSE"
            PersoGiftingType.GIFTING -> "PDP_GIFTING_CLOSE"
        }

        // Applying sends PersonalisationApplied straight to the view model together with the
        // sheet's type, so the view model can tell personalisation from gifting.
        BottomSheetContent(
            title = title,
            content = {
                // Personalisation criteria stay null until the product details are loaded.
                PersoGiftingBottomSheetContent(
                    initialValue,
                    state.productDetails?.personalisation,
                    type,
                    { productDetailsViewModel.onUIEvent(ProductDetailsEvent.UiEvent.PersonalisationApplied(it, type)) },
                    onClose
                )
            },
            closeTag = closeTag,
            onAction = { performAction(it) },
            onDismiss = onClose
        )
    }

    /**
     * Handles the one-off actions the view model sends; the bag count lives in AppPreferences
     * under "bagCount" with a default of 0, and setBadges is called after each change.
     */
    private fun executeAction(action: ProductDetailsAction) {
        when (action) {
            is ProductDetailsAction.AddedToBag -> {
                // Adds the reported quantity each time: a stored count of 2 with action.count 3
                // becomes 5.
                AppPreferences.putInt("bagCount", AppPreferences.getInt("bagCount", 0) + action.count)
                setBadges()
            }

            is ProductDetailsAction.AddToBagError -> showAddToBagError(action.error)

            is ProductDetailsAction.ShowMessage -> toast(action.message)

            is ProductDetailsAction.IncrementBagCount -> {
                // The bag badge is only bumped once per screen
                if (!bagCountIncremented) {
                    // A stored count of 4 becomes 5 on the first IncrementBagCount; later ones in
                    // this activity leave it at 5.
                    AppPreferences.putInt("bagCount", AppPreferences.getInt("bagCount", 0) + 1)
                    setBadges()
                    bagCountIncremented = true
                }
            }

            is ProductDetailsAction.StockNotificationError ->
                toast(NNSettingsString("LantaTecGenericErrorMessage"))

            is ProductDetailsAction.PerformAction -> performAction(action.action)

            is ProductDetailsAction.WebProxyError -> toast(NNSettingsString("WebProxyError"))
        }
    }

    /**
     * Queue outcomes: a closed queue leaves the screen without a message, an error shows a toast
     * and then leaves, and passing the queue starts the same load that onCreate runs when there is
     * no queue.
     */
    private fun executeCaldaTraAction(action: QueueResult) {
        when (action) {
            is QueueResult.QueueClosed -> finish()

            is QueueResult.QueueError -> {
                toast(NNSettingsString("PDPParseError"))
                finish()
            }

            is QueueResult.QueuePassed -> loadProductDetails()
        }
    }

    /**
     * Loads the product from whichever source the intent supplied, or closes the screen when there is none.
     */
    private fun loadProductDetails() {
        // Initial colour and size are handed over before a product source is set, and the wishlist
        // state is requested on every load, whatever the source.
        intent.getStringExtra("PRODUCT_COLOR")?.let { productDetailsViewModel.updateInitColour(it) }
        intent.getStringExtra("PRODUCT_SIZE")?.let { productDetailsViewModel.updateInitSize(it) }
        productDetailsViewModel.getWishlistState()

        // Sources are tried in order, and each branch returns after starting its load; an intent
        // with both PART_NUMBER and CAROUSEL_PRODUCT loads by part number.
        partNumber?.let {
            productDetailsViewModel.updatePartNumber(it) { result -> handleProductState(result) }
            return
        }
        carouselProduct?.let {
            productDetailsViewModel.updateCarouselProduct(it) { result -> handleProductState(result) }
            return
        }
        searchProduct?.let {
            productDetailsViewModel.updateSearchProduct(it) { result -> handleProductState(result) }
        } ?: run {
            toast(NNSettingsString("PDPParseError"))
            finish()
        }
    }

    /**
     * On success the toolbar is updated with the loaded product, otherwise an error dialog is shown.
     */
    private fun handleProductState(result: ProductDetailsResult) {
        // canCancelError decides both whether the dialog can be cancelled and whether confirming
        // closes the screen: with false, confirming calls finish(); with true, the screen stays
        // open.
        when (result) {
            is ProductDetailsResult.Success -> toolbarViewModel.updateProductDetails(result.productDetails)
            is ProductDetailsResult.Failure -> DialogController(this)
                .setMessage(NNSettingsString("PDPParseError"))
                .setPositiveButton(NNSettingsString("DialogDefaultConfirmationButton")) {
                    if (!result.canCancelError) {
                        finish()
                    }
                }
                .setCanCancel(result.canCancelError)
                .show()
        }
    }

    /**
     * The content is set and both action observers are registered before the coroutine below
     * starts any queue run or product load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(
            ComposeView(this).apply {
                setContent {
                    ProductDetailsUI()
                }
            }
        )

        // Registers executeAction and executeCaldaTraAction as the handlers for the two view
        // models' action flows, with this activity passed as the owner.
        observeFlow(this, productDetailsViewModel.actions, ::executeAction)
        observeFlow(this, caldaTraViewModel.getActions(), ::executeCaldaTraAction)

        // ifBlank turns an empty or whitespace-only part number into null, so such an intent falls
        // through to the carousel or search product.
        partNumber = intent.getStringExtra("PART_NUMBER")?.ifBlank { null }
        carouselProduct =
            IntentCompat.getParcelableExtra(intent, "CAROUSEL_PRODUCT", StandardProductCarouselProduct::class.java)
        searchProduct =
            IntentCompat.getParcelableExtra(intent, "SEARCH_PRODUCT", ProductListResponseProduct::class.java)

        // The part number used for the queue lookup follows the same priority as loading: the
        // extra, then the carousel product's, then the search product's.
        lifecycleScope.launch {
            val eventId = CaldaTraManager.getEventIdFromPartNumber(
                partNumber ?: carouselProduct?.partNumber ?: searchProduct?.partNumber
            )
            // Products behind a queue are loaded once the queue lets the user through
            if (eventId != null) {
                // When a queue event exists, the product is not loaded here; loading waits for
                // QueueResult.QueuePassed in executeCaldaTraAction.
                caldaTraViewModel.runQueue(this@ProductDetailsActivity, eventId)
            } else {
                loadProductDetails()
            }
        }
    }

    /**
     * Sends ScreenExit on every pause, including when another activity such as the zoom screen is
     * opened.
     */
    override fun onPause() {
        super.onPause()
        productDetailsViewModel.onTrackingEvent(ProductDetailsEvent.ScreenEvent.ScreenExit)
    }

    /**
     * The first resume skips refresh because onCreate has already started loading; later resumes,
     * for example on coming back from the zoom screen, refresh the data.
     */
    override fun onResume() {
        super.onResume()

        // The queue view model is told about every resume, including the first.
        caldaTraViewModel.onActivityResumed()

        if (isFirstResume.not()) {
            productDetailsViewModel.refresh()
        }
        // Runs on every resume, and before the flag is cleared, so the first resume processes
        // pending settings requests too.
        productDetailsViewModel.processPendingSettingsRequest()
        isFirstResume = false
    }

    /**
     * Sends UiEvents to the view model and ScreenEvents to tracking, and handles CallbackEvents in
     * the activity; state is used only for the zoom screen's isChanel flag.
     */
    private fun handleUiEvent(event: ProductDetailsEvent, state: ProductDetailsUiState) {
        when (event) {

            is ProductDetailsEvent.UiEvent -> productDetailsViewModel.onUIEvent(event)

            is ProductDetailsEvent.ScreenEvent -> productDetailsViewModel.onTrackingEvent(event)

            is ProductDetailsEvent.CallbackEvent -> when (event) {

                is ProductDetailsEvent.CallbackEvent.ActionCallback -> performAction(event.action)

                is ProductDetailsEvent.CallbackEvent.ImageCarouselClickedCallback -> {

                    // An ArrayList copy of the event's image list is what createIntent receives,
                    // together with the tapped index.
                    val imageUrls = ArrayList(event.imageUrlList)

                    startActivity(
                        ZoomImageActivity.createIntent(
                            this,
                            imageUrls,
                            event.index,
                            state.productDetails?.isChanel.orFalse()
                        )
                    )
                }

                is ProductDetailsEvent.CallbackEvent.DeliveryTimerRefreshCallback -> productDetailsViewModel.fetchCountdownTimer()

                is ProductDetailsEvent.CallbackEvent.PrimaryCtaSnackbarGoToBasketClicked -> {
                    // The basket shortcut is built as a GOTO_BAG action and runs through
                    // performAction like any other action.
                    performAction(SFActionManager.buildAction("GOTO_BAG"))
                }

                is ProductDetailsEvent.CallbackEvent.CarouselItemClickedCallback -> performAction(
                    event.swipeProduct.action
                )
            }
        }
    }

    /**
     * A null or empty message falls back to the default message, so "" shows
     * AddToMobileBasketErrorAlertMessage under the fixed title.
     */
    private fun showAddToBagError(message: String?) {
        DialogController(this)
            .setTitle(NNSettingsString("AddToMobileBasketErrorAlertTitle"))
            .setMessage(message.takeUnless { it.isNullOrEmpty() } ?: NNSettingsString("AddToMobileBasketErrorAlertMessage"))
            .setPositiveButton(NNSettingsString("DialogDefaultConfirmationButton"))
            .show()
    }

    /**
     * Each createIntent sets one of the extras that onCreate reads; with the action-parts
     * overload, an array of length 3 gives only PART_NUMBER, and colour and size are put as null.
     */
    companion object {

        /**
         * The class's simple name, "ProductDetailsActivity".
         */
        val TAG: String = ProductDetailsActivity::class.java.simpleName

        /**
         * Starts the screen from a carousel product, which loads only when no part number is
         * supplied.
         */
        fun createIntent(activity: Activity, product: StandardProductCarouselProduct) = Intent(
            activity, ProductDetailsActivity::class.java
        ).putExtra("CAROUSEL_PRODUCT", product)

        /**
         * Starts the screen from a search result, which is the last source tried when loading.
         */
        fun createIntent(activity: Activity, product: ProductListResponseProduct) = Intent(
            activity, ProductDetailsActivity::class.java
        ).putExtra("SEARCH_PRODUCT", product)

        /**
         * Takes the part number, colour and size from positions 2, 3 and 4 of the action parts
         * and passes them to the [ProductDetailsActivity]
         */
        fun createIntent(activity: Activity, actionParts: Array<String>) =
            Intent(activity, ProductDetailsActivity::class.java)
                .putExtra("PART_NUMBER", actionParts.getOrNull(2))
                .putExtra("PRODUCT_COLOR", actionParts.getOrNull(3))
                .putExtra("PRODUCT_SIZE", actionParts.getOrNull(4))
    }
}
