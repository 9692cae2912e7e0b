/*
 * Shows the shopping bag as a Compose screen and turns view model state and one-off alerts into
 * UI, dialogs and navigation. onCreate sets the content and hands each item of viewModel.actions
 * to executeAction, while onResume clears the sheet type and fetches the basket again. Events from
 * BasketUI go through handleBasketEvent, which handles product and checkout navigation itself and
 * passes everything else to the view model, adding this activity as view or context where the
 * action needs one. A single modal bottom sheet follows the state's bottomSheetType: two effects
 * show or hide it as that type changes and reset the type once it is hidden, and basketBottomSheet
 * picks the body for the current type.
 */
package com.norralix.android.basket

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import actions2.SFActionManager
import app.ui.lambdas.BasketUiState
import app.ui.lambdas.BasketConfig
import basket.composable.BasketGiftOptionsUI
import basket.composable.BasketQuantitySelectorBottomSheet
import basket.composable.BasketUI
import basket.composable.OutOfStockBottomSheetContent
import views.bottomSheets.composable.BottomSheetContent
import views.bottomSheets.composable.SnackbarParent
import views.composable.CtaPrimaryButton
import views.composable.PersoGiftingBottomSheetContent
import views.composable.SpinnerFade
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.basket.model.BasketProduct
import com.norralix.android.basket.model.BasketResponse
import com.norralix.android.checkout.CheckoutActivity
import com.norralix.android.views.model.personalisation.AppliedPersonalisation
import com.norralix.android.views.model.personalisation.PersonalisationCriteria
import com.norralix.android.views.model.personalisation.PersonalisedColour
import settings.compose.rememberSettingString
import app.dialog.DialogController
import app.util2.observeFlow
import app.util2.orTrue
import app.util2.toast
import views.composable.PersoGiftingType
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.launch
import app.core.AppPreferences
import settings.NNSettingsString
import app.theme.BaseTheme
import app.compose.extensions.overrideTransition

/**
 * Relies on inherited members (performAction, setBadges, hideSpinner, closeDrawerIfOpen,
 * backPressed and appWideMessagingViewModel) for navigation, badges and shared UI.
 */
class BasketActivity : SFBridgeActivity() {

    /**
     * Set from the SKIP_BAG_INTENT extra in onCreate; when true, both back and a successful start
     * of checkout finish this activity so the bag does not stay on the back stack.
     */
    var skipBagIntent = false
    /**
     * Makes the add-to-basket success branch run at most once per activity instance; nothing here
     * sets it back to false.
     */
    private var bagCounted = false

    companion object {
        /**
         * Each flag is stored under a key read back elsewhere: SKIP_BAG_INTENT in onCreate, and
         * REDIRECTED_BAG_INTENT and EXTRA_BAG_MERGE in onNewIntent, which runs only when an
         * existing instance receives a new intent, so a fresh launch reads only the skip flag.
         */
        fun createIntent(
            activity: Activity,
            skipBagIntent: Boolean = false,
            redirected: Boolean = false,
            bagMerge: Boolean = false,
        ): Intent =
            Intent(activity, BasketActivity::class.java)
                .putExtra("SKIP_BAG_INTENT", skipBagIntent).putExtra("REDIRECTED_BAG_INTENT", redirected).putExtra("EXTRA_BAG_MERGE", bagMerge)
    }

    /**
     * Built through BasketViewModel.Factory and scoped to this activity, so the basket state
     * outlives configuration changes while the activity itself is recreated.
     */
    private val viewModel by viewModels<BasketViewModel> { BasketViewModel.Factory }

    //region Lifecycle Methods

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val composeView = ComposeView(this)
        composeView.setContent { BasketComposable() }
        setContentView(composeView)
        // The actions flow carries one-off alerts rather than screen state, so it goes to
        // executeAction instead of into the composable.
        observeFlow(viewModel.actions, ::executeAction)

        // A missing extra, or a null intent, leaves the flag false.
        intent?.apply { skipBagIntent = getBooleanExtra("SKIP_BAG_INTENT", false) }
    }

    override fun onNewIntent(intent: Intent) {

        super.onNewIntent(intent)

        // flag whether the bag was opened through a redirect
        viewModel.setBasketRedirected(intent.getBooleanExtra("REDIRECTED_BAG_INTENT", false))

        // tell the user that the bag has been merged
        if (intent.getBooleanExtra("EXTRA_BAG_MERGE", false)) {
            // Removing the extra after reading it keeps this intent object from raising the merge
            // dialog a second time.
            intent.removeExtra("EXTRA_BAG_MERGE")
            // The dialog cannot be cancelled, so it closes only through its confirmation button.
            DialogController(this)
                .setTitle(NNSettingsString("BasketMergedErrorTitle"))
                .setMessage(NNSettingsString("BasketMergedErrorMessage"))
                .setCanCancel(false)
                .setPositiveButton(NNSettingsString("DialogDefaultConfirmationButton"))
                .show()
        }
    }

    override fun onPause() {
        super.onPause()

        // clear the redirection flag
        viewModel.setBasketRedirected(false)
    }

    override fun onResume() {
        super.onResume()

        // Resetting the sheet type to null makes the effect keyed on bottomSheetType hide any
        // sheet left open; the basket is then fetched again, its first callback's argument goes to
        // checkStockIssue and the second callback refreshes the badges.
        viewModel.updateBottomSheetState(bottomSheetType = null)
        viewModel.getBasket(this, { viewModel.checkStockIssue(it) }, { setBadges() })
    }

    override fun backPressed() {
        // With the skip flag set, the activity is finished and the inherited back handling still
        // runs afterwards.
        if (skipBagIntent) { finish() }

        super.backPressed()
    }

    //endregion

    //region Action methods

    private fun executeAction(action: BasketAlert) {
        when (action) {
            is BasketAlert.ShowErrorAlert -> {
                val message = action.message
                // A finishing activity shows no dialog; otherwise the spinner is hidden first and
                // the drawer is closed when the dialog is dismissed.
                if (isFinishing) return
                hideSpinner()
                DialogController(this)
                    .setMessage(message)
                    .setPositiveButton(NNSettingsString("DialogDefaultConfirmationButton"))
                    .setOnDismissListener{ closeDrawerIfOpen() }
                    .show()
            }

            is BasketAlert.ShowAddToBasketSuccessChanges -> {
                // Only the first success per instance counts: the stored bagCount goes up by one
                // (4 becomes 5), the basket is fetched again, and the badges are updated at once
                // and again through the fetch callback.
                if (bagCounted) return

                val count = AppPreferences.getInt("bagCount", 0) + 1
                AppPreferences.putInt("bagCount", count)
                viewModel.getBasket(this, { viewModel.checkStockIssue(it) }, { setBadges() })
                setBadges()
                bagCounted = true
            }

            is BasketAlert.ShowAddToBasketFailureAlert -> {
                // A null or empty errorMessage falls back to the
                // AddToMobileBasketErrorAlertMessage setting; any other text is shown as given.
                val message = if (action.errorMessage.isNullOrEmpty()) NNSettingsString("AddToMobileBasketErrorAlertMessage")
                else action.errorMessage

                DialogController(this)
                    .setTitle(NNSettingsString("AddToMobileBasketErrorAlertTitle"))
                    .setMessage(message)
                    .setPositiveButton(NNSettingsString("DialogDefaultConfirmationButton"))
                    .show()
            }
        }
    }

    //endregion

    //region UI methods

    @OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
    @Composable
    fun BasketComposable() {
        // Both states are collected with lifecycle awareness, so collection stops while the
        // activity is below the started state and resumes with the latest value.
        val basketUIState by viewModel.basketUIState.collectAsStateWithLifecycle()
        val messagingUIState by appWideMessagingViewModel.messagingUIState.collectAsStateWithLifecycle()

        val keyboardController = LocalSoftwareKeyboardController.current
        val scope = rememberCoroutineScope()
        // Skipping the half-expanded state makes the sheet move straight between hidden and fully
        // expanded.
        val bottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
        // Captures basketUIState from this composition, so checkout and the other events read the
        // basket as of the latest recomposition.
        val onAction: (BasketAction) -> Unit = { event -> handleBasketEvent(event, basketUIState, keyboardController) }
        val hideSheet: () -> Unit = { scope.launch { bottomSheetState.hide() } }
        // The sheet body is rebuilt from the current state on each recomposition.
        val bottomSheetContent = basketBottomSheet(basketUIState, hideSheet, onAction)

        BaseTheme {
            ModalBottomSheetLayout(
                sheetContent = bottomSheetContent,
                sheetState = bottomSheetState,
                modifier = Modifier.semantics { testTagsAsResourceId = true },
                sheetContentColor = Color.Unspecified,
            ) {
                BasketUI(
                    basketUIState = basketUIState,
                    // The info banner shows only while no app-wide message is on screen.
                    compact = messagingUIState.hidden,
                    callback = onAction,
                    bottomSheetCallback = { viewModel.updateBottomSheetState(it) },
                    actionCallback = ::performAction,
                )
            }
            SpinnerFade(basketUIState.showSpinner)

            // back closes an open sheet first
            BackHandler(bottomSheetState.isVisible) { scope.launch { bottomSheetState.hide() } }

            // once the sheet is hidden, drop any out of stock items it listed and clear the sheet type
            LaunchedEffect(bottomSheetState.currentValue) {
                // basketUIState is captured when the effect starts, so this is the sheet type held
                // at the moment the sheet reached its new value.
                val bottomSheetType = basketUIState.bottomSheetType
                if (bottomSheetState.currentValue == ModalBottomSheetValue.Hidden) {
                    if (bottomSheetType is BasketCallback.OutOfStockCallback) {
                        bottomSheetType.stockItems.let {
                            handleBasketEvent(BasketAction.RemoveOutOfStockItems(it), basketUIState, keyboardController)
                        }
                    }
                    viewModel.updateBottomSheetState(null)
                }
            }

            // show or hide the sheet whenever its type changes
            LaunchedEffect(basketUIState.bottomSheetType) {
                scope.launch {
                    // The keyboard is closed before every sheet change, whether the sheet opens or
                    // closes.
                    keyboardController?.hide()
                    if (basketUIState.bottomSheetType == null) {
                        bottomSheetState.hide()
                    } else {
                        bottomSheetState.show()
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    private fun basketBottomSheet(
        basketUIState: BasketUiState,
        hideSheet: () -> Unit,
        onAction: (BasketAction) -> Unit
    ): @Composable ColumnScope.() -> Unit = sheet@{

        // With no sheet type the lambda returns early, so the when below never sees null; the
        // effect on the sheet type hides the sheet (hiding it from here, during composition,
        // restarted the hide on every recomposition and never let the screen settle).
        val bottomSheetType = basketUIState.bottomSheetType ?: return@sheet

        // Only whether the sheet is height-capped is animated, so switching between two capped
        // types shows no fade; a change fades the new body in over 220 ms after a 90 ms delay
        // while the old one fades out over 90 ms.
        AnimatedContent(
            targetState = bottomSheetType.hasMaxHeight(),
            transitionSpec = {
                fadeIn(animationSpec = tween(220, delayMillis = 90))
                    .togetherWith(fadeOut(animationSpec = tween(90)))
            }
        ) { maxHeight ->
            val modifier = if (maxHeight) Modifier.fillMaxHeight(0.8f) else Modifier
            // Capped sheets fill 80 percent of the available height; the rest size to their
            // content.
            Box(modifier = modifier) {
                when (bottomSheetType) {
                    is BasketCallback.HtmlClickedCallback ->
                        HtmlBottomSheet(bottomSheetType.section, onDismiss = hideSheet)

                    is BasketCallback.GiftingClickedCallback ->
                        GiftOptionsBottomSheet(hideSheet)

                    is BasketCallback.PersoGiftingCallback ->
                        BasketPersoGiftingBottomSheet(
                            bottomSheetType.persoGiftingType,
                            bottomSheetType.basketProduct.personalisationCriteria,
                            bottomSheetType.personalisedText,
                            bottomSheetType.basketProduct,
                            onDismiss = hideSheet,
                        )

                    is BasketCallback.OutOfStockCallback ->
                        BasketOutOfStockBottomSheet(bottomSheetType.stockItems, hideSheet)

                    // Matched by equality rather than by type, unlike the other branches.
                    BasketCallback.NorralixPlusClickedCallback ->
                        NorralixPlusBottomSheet(basketUIState, onAction, onDismiss = hideSheet)

                    is BasketCallback.QuantitySelectorClickedCallback ->
                        BasketQuantitySelectorBottomSheet(bottomSheetType.basketProduct, onAction, hideSheet)
                }
            }
        }
    }

    @Composable
    private fun GiftOptionsBottomSheet(onDismiss: () -> Unit) {
        BottomSheetContent(
            title = "BasketInformativeGiftingTitle",
            content = { BasketGiftOptionsUI() },
            closeButtonTag = "BAG_GIFT_OPTIONS_CLOSE",
            onDismiss = onDismiss,
        )
    }

    @Composable
    private fun HtmlBottomSheet(page: String, onDismiss: () -> Unit) {
        // Reads the HTML setting for this page with both price placeholders replaced; a null price
        // becomes an empty string, so the placeholder is simply removed.
        val html = rememberSettingString(
            "BasketInformativeHTML_$page",
            replacements = persistentMapOf(
                "{SF_PLUS_UK}" to (BasketConfig.norralixPlusEUPrice ?: ""),
                "{SF_PLUS_INT}" to (BasketConfig.norralixPlusIntlPrice ?: ""),
            ),
        )
        // Looked up once per page: the page's CSS setting is used, or the default CSS setting when
        // it has none, and the HTML is placed into its {HTML} placeholder.
        val css = remember(page) {
            NNSettingsString(
                "BasketInformativeCSS_$page",
                NNSettingsString("BasketInformativeCSS_Default"),
                mapOf("{HTML}" to html),
            )
        }
        // An empty result draws nothing, leaving the sheet without a body.
        if (css.isEmpty()) return

        BottomSheetContent(
            title = "BasketInformativeHTMLTitle_$page",
            content = { HtmlContent(css) { performAction(it) } },
            closeButtonTag = "BAG_HTML_CLOSE",
            onAction = { performAction(it) },
            onDismiss = onDismiss,
        )
    }

    @Composable
    private fun NorralixPlusBottomSheet(
        basketUIState: BasketUiState,
        onAction: (BasketAction) -> Unit,
        onDismiss: () -> Unit,
    ) {
        // Keyed on the status itself, so the value passed on always matches the current state.
        val addToBagStatus = remember(basketUIState.norralixPlusAddToBagStatus) {
            basketUIState.norralixPlusAddToBagStatus
        }
        // Fully qualified to reach the shared composable of the same name; its last lambda wraps
        // the add-to-bag result in NorralixPlusAddToBagCallback, which handleBasketEvent passes to
        // the view model unchanged.
        views.bottomSheets.composable.NorralixPlusBottomSheet(
            addToBagStatus,
            SnackbarParent.BASKET,
            { performAction(it) },
            onDismiss,
            { onAction(BasketAction.NorralixPlusAddToBagCallback(it)) },
        )
    }

    @Composable
    private fun BasketPersoGiftingBottomSheet(
        giftingType: PersoGiftingType,
        personalisationCriteria: PersonalisationCriteria?,
        giftingMessage: String?,
        basketProduct: BasketProduct,
        onDismiss: () -> Unit,
    ) {
        // Cached per gifting type: personalisation prefills message, colour and font from the
        // product's saved personalisation, each null when the product has none, while gifting
        // prefills only the message.
        val personalisation = remember(giftingType) {
            when (giftingType) {
                PersoGiftingType.PERSONALISATION -> AppliedPersonalisation(
                    basketProduct.basketPersonalisation?.message,
                    PersonalisedColour(basketProduct.basketPersonalisation?.colour),
                    basketProduct.basketPersonalisation?.font,
                )
                PersoGiftingType.GIFTING -> AppliedPersonalisation(giftingMessage)
            }
        }

        BottomSheetContent(
            title = when (giftingType) {
                PersoGiftingType.PERSONALISATION -> "PersonaliseItemTitle"
                PersoGiftingType.GIFTING -> "AddPersonalMessageInstructionText"
            },
            content = {
                PersoGiftingBottomSheetContent(personalisation, personalisationCriteria, giftingType, { appliedPersonalisation ->
                    viewModel.onUIEvent(
                        BasketAction.PersonalisationApplied(
                            appliedPersonalisation = appliedPersonalisation,
                            persoGiftingType = giftingType,
                            basketProduct = basketProduct,
                        )
                    )
                    // The applied result goes straight to the view model rather than through
                    // handleBasketEvent, and the sheet is closed afterwards.
                    onDismiss()
                }, onDismiss)
            },
            closeButtonTag = when (giftingType) {
                PersoGiftingType.PERSONALISATION -> "BAG_PERSO_CLOSE"
                PersoGiftingType.GIFTING -> "BAG_GIFTING_CLOSE"
            },
            onAction = { performAction(it) },
            onDismiss = onDismiss,
        )
    }

    @Composable
    private fun BasketOutOfStockBottomSheet(stockItems: List<BasketProduct>?, onDismiss: () -> Unit) {
        BottomSheetContent(
            title = "BasketStockIssueBottomSheetTitle",
            content = { OutOfStockBottomSheetContent(stockItems.orEmpty()) },
            // The button only closes the sheet; the items are removed once it is hidden.
            footer = { CtaPrimaryButton(text = rememberSettingString("BasketStockIssueBottomSheetButtonTitle"), onClick = onDismiss) },
            closeButtonTag = "BAG_OUT_OF_STOCK_CLOSE",
            onDismiss = onDismiss,
        )
    }

    //endregion

    //region Private methods

    private fun handleBasketEvent(action: BasketAction, state: BasketUiState, keyboardController: SoftwareKeyboardController?) {
        // Clicking a gift item or an item with no part number does nothing; any other item opens
        // its product page through a GOTO_PRODUCT action built from the part number.
        when (action) {
            is BasketAction.BasketItemClicked -> action.basketProduct.partNumber?.takeUnless { action.basketProduct.isGift }
                ?.let { performAction(SFActionManager.buildAction("GOTO_PRODUCT", it)) }

            is BasketAction.GoToSalesTaxFAQ -> performAction(NNSettingsString("SalesTaxAlertButtonAction"))
            is BasketAction.QuantityChanged -> viewModel.onUIEvent(action.copy(view = this))
            is BasketAction.MoveToWishlist -> viewModel.onUIEvent(action.copy(context = this))
            is BasketAction.AddPromo -> {
                keyboardController?.hide()
                viewModel.onUIEvent(action.copy(view = this))
            }
            is BasketAction.GoToCheckout -> proceedToCheckout(state.basket)
            is BasketAction.RemovePersoGifting -> viewModel.onUIEvent(BasketAction.PersonalisationApplied(null, action.messageType, action.basketProduct))
            is BasketAction.RemoveOutOfStockItems -> viewModel.onUIEvent(action.copy(view = this))
            else -> viewModel.onUIEvent(action)
        }
    }

    private fun proceedToCheckout(basket: BasketResponse?) {

        // Null basket, null items and an empty list all count as out of stock: orTrue() turns null
        // into true, and an empty list is blocked too. Checkout is blocked when any item is out of
        // stock: with 3 items and 1 out of stock the warning shows and checkout does not go ahead.
        val containsOutOfStockItems = basket?.items?.let { it.isEmpty() || it.any { item -> item.outOfStock } }

        if (containsOutOfStockItems.orTrue()) {
            toast(NNSettingsString("BasketProductsOutOfStockWarning"))
            return
        }

        // A missing order id is passed to checkout as an empty string.
        val checkoutIntent = CheckoutActivity.createIntent(this@BasketActivity, basket?.orderId.orEmpty())
        startActivity(checkoutIntent)

        // when the bag screen was only passed through, remove it from the back stack
        if (skipBagIntent) {
            // Only when the bag screen was passed through does it finish after checkout starts, so
            // back from checkout does not return here.
            overrideTransition(true, 0, 0)
            this.finish()
        }
    }

    //endregion
}
