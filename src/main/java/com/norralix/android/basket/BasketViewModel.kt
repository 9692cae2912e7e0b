/*
 * Runs the basket screen: it keeps one BasketUiState in a MutableStateFlow that the UI observes,
 * and sends one-shot alerts through an unbounded channel. onUIEvent maps each BasketAction to
 * work; most actions turn the spinner on and launch a coroutine in viewModelScope that is handed
 * this view model. Those coroutines report back through applyBasketResponse, setLoading,
 * updateBasketUIState and sendAlert. applyBasketResponse turns a basket response and its applied
 * promo codes into one merged promo list, then writes the basket, promos and tax flag in a single
 * update. selectedProduct links a successful delete to a later undo.
 */
package com.norralix.android.basket

import account.login.AccountRestClient
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ui.lambdas.BasketConfig
import app.ui.lambdas.BasketService
import app.ui.lambdas.BasketUiState
import app.ui.lambdas.moveToWishlistCoroutine
import com.norralix.android.basket.model.BasketProduct
import com.norralix.android.basket.model.BasketPromoCodes
import com.norralix.android.basket.model.BasketPromoInfo
import com.norralix.android.basket.model.BasketPromoItem
import com.norralix.android.basket.model.BasketResponse
import com.norralix.android.views.model.personalisation.AppliedPersonalisation
import com.norralix.android.wishlist.WishlistManager
import app.currency.CountryManager
import app.util2.orFalse
import app.util2.orTrue
import app.util2.orZero
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import views.composable.PersoGiftingType
import app.productdetails.NorralixPlusAddToBagStatus
import app.session.CredentialsStore
import app.settings.NorralixPlusManager
import app.settings.NorralixPlusTier
import app.tracking.AnalyticsTrackingDelegate
import settings.NNSettingsString

/**
 * basketUseCase performs the remove call in deleteItem and is shared by every instance made from
 * one factory.
 */
class BasketViewModel(
    val basketUseCase: BasketService
) : ViewModel() {
    /**
     * Expose basket state to the UI
     */
    internal val mutableBasketUIState = MutableStateFlow(BasketUiState())
    /**
     * Read-only view of the state; all writes go through mutableBasketUIState.update, so each
     * change copies the whole state.
     */
    val basketUIState = mutableBasketUIState.asStateFlow()
    private var job: Job? = null
    /** The running snackbar coroutine; a new message cancels it first. */
    var showSnackbar: Job? = null
    /**
     * Set only by a successful DeleteItem and read by UndoDelete; it stays null until a delete
     * succeeds.
     */
    private var selectedProduct: BasketProduct? = null

    /**
     * Send one-shot action to the UI
     */
    internal val actionChannel = Channel<BasketAlert>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each alert to a single collector and does not replay it to later
     * collectors.
     */
    val actions = actionChannel.receiveAsFlow()

    fun onUIEvent(event: BasketAction) {

        when (event) {
            is BasketAction.QuantityChanged -> with(event) {
                // orTrue treats unknown stock as out of stock, so the change is dropped without
                // showing the spinner.
                if (basketProduct.outOfStock.orTrue()) return
                setLoading(true)
                viewModelScope.launch { changeQuantityCoroutine(this@BasketViewModel, basketProduct, quantity, view) }
            }

            is BasketAction.AddPromo -> with(event) {
                setLoading(true)
                viewModelScope.launch { addPromoCodeCoroutine(this@BasketViewModel, promo, view) }
            }

            is BasketAction.RemovePromo -> with(event) {
                setLoading(true)
                // A null promo code is sent as an empty string.
                viewModelScope.launch { RemovePromo(this@BasketViewModel, promoCode.orEmpty())() }
            }

            is BasketAction.TogglePromosExpanded -> with(event) {
                // Only local state changes here; no request is made.
                mutableBasketUIState.update {
                    it.copy(promosExpanded = expanded)
                }
            }

            is BasketAction.DeleteItem -> with(event) {
                // The product is remembered only after a successful delete, so undo can target
                // only an item that was really removed. A failed delete shows the delete error.
                deleteItem(product = basketProduct, { selectedProduct = basketProduct }, { sendAlert(BasketAlert.ShowErrorAlert(NNSettingsString("BasketDeleteProductErrorMessage"))); setLoading(false) })
            }

            is BasketAction.MoveToWishlist -> with(event) {
                // Without a context, wishlist permission or a part number, nothing happens and the
                // spinner stays off.
                if (context != null && WishlistManager.canAddToWishlist(context) && basketProduct.partNumber.isNullOrEmpty().not()) {
                    setLoading(true)
                    viewModelScope.launch { moveToWishlistCoroutine(this@BasketViewModel, basketProduct) }
                }
            }

            is BasketAction.NorralixPlusAddToBagCallback -> with(mutableBasketUIState.value.norralixPlusAddToBagStatus) {
                // Only the READY status starts an add; ADDING or any other status ignores the
                // callback, so repeated taps during an add launch nothing.
                when (this.first) {
                    NorralixPlusAddToBagStatus.READY -> {
                        // An add by part number runs only when the subscription region is neither
                        // INTERNATIONAL nor the tier asked for. For example, region UK_EU with
                        // tier INTERNATIONAL marks ADDING and adds the international part number.
                        // Region INTERNATIONAL takes the else branch.
                        if (
                            NorralixPlusManager.sfPlusSubscriptionRegion != NorralixPlusTier.INTERNATIONAL &&
                            NorralixPlusManager.sfPlusSubscriptionRegion != event.norralixPlusTier
                        ) {
                            mutableBasketUIState.update {
                                it.copy(
                                    norralixPlusAddToBagStatus = Pair(
                                        NorralixPlusAddToBagStatus.ADDING,
                                        event.norralixPlusTier
                                    )
                                )
                            }
                            with(event) {
                                // The when covers both tiers; if BasketConfig returns null, an
                                // empty part number is sent.
                                val partNum = when (norralixPlusTier) {
                                    NorralixPlusTier.UK_EU -> BasketConfig.getNorralixPlusEUPartNumber()
                                    NorralixPlusTier.INTERNATIONAL -> BasketConfig.getNorralixPlusIntlPartNumber()
                                } ?: ""
                                viewModelScope.launch {
                                    AddToBasketResultCoroutine(this@BasketViewModel, partNum, event).execute()
                                }
                            }
                        } else {
                            viewModelScope.launch {
                                NorralixPlusAddToBasketCoroutine(this@BasketViewModel).execute()
                            }
                        }
                    }

                    else -> return@with
                }
            }

            is BasketAction.PersonalisationApplied -> with(event) {
                val callback = {
                    setLoading(false)
                }
                setLoading(true)

                // A null personalisation becomes an empty one, so the gifting receipt always gets
                // a non-null value.
                val editedPersonalisation = appliedPersonalisation ?: AppliedPersonalisation("")
                // The item is replaced by deleting it and then adding it back with
                // personalisation, and the add starts only after the delete succeeds. If either
                // step fails, the spinner is turned off through callback.
                deleteItem(
                    basketProduct,
                    {
                        // Only the PERSONALISATION type passes the personalisation; every type
                        // still passes it as the gifting message.
                        setLoading(true)
                        val personalisation = if (persoGiftingType == PersoGiftingType.PERSONALISATION) editedPersonalisation else null
                        viewModelScope.launch {
                            addPersoGiftingBasketProductCoroutine(
                                basketViewModel = this@BasketViewModel,
                                basketProduct = basketProduct,
                                shoppingBagPersonalisation = personalisation,
                                giftingReceiptPersonalisation = editedPersonalisation,
                                onFailure = { callback() },
                                selectionType = persoGiftingType,
                            )
                        }
                    },
                    { callback() }
                )
            }

            is BasketAction.UndoDelete -> {
                // If no delete has succeeded yet, there is nothing to restore.
                val deletedProduct = selectedProduct ?: return

                // A product without a sku cannot be restored, so undo does nothing and no spinner
                // is shown.
                if (!deletedProduct.sku.isNullOrBlank()) {
                    setLoading(true)
                    viewModelScope.launch {
                        UndoProductDelete(this@BasketViewModel, deletedProduct)()
                    }
                }
            }

            is BasketAction.RemoveOutOfStockItems -> with(event) {
                setLoading(true)
                viewModelScope.launch {
                    // The coroutine's own scope is passed as the first argument.
                    RemoveOutOfStockItems(this, this@BasketViewModel, products, view)()
                }
            }

            // Navigation and sheet events are handled by the screen itself.
            else -> {}
        }
    }

    /**
     * Wraps GetRemoteBasketCoroutine; a missing onFailure becomes a no-op lambda and a null
     * trackingSource becomes an empty string.
     */
    private fun getRemoteBasket(
        view: Any?,
        checkMembership: Boolean = false,
        trackingSource: String? = null,
        onBasketLoaded: ((BasketResponse) -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
    ) {
        viewModelScope.launch {
            GetRemoteBasketCoroutine(
                callbackArg = view,
                checkMembership = checkMembership,
                viewModel = this@BasketViewModel,
                onBasketLoaded = onBasketLoaded,
                onFailure = { onFailure?.invoke() },
                trackingSource = trackingSource.orEmpty(),
            ).execute()
        }
    }

    internal fun setLoading(enabled: Boolean) {
        mutableBasketUIState.update {
            it.copy(showSpinner = enabled)
        }
    }

    /**
     * Builds the promo list shown in the basket in three passes, each skipping entries already
     * listed. First come promos applied to items, grouped by description; then response-level
     * promos whose code is not yet listed; then applied promo codes matched by neither code nor
     * description. The result is written together with the basket.
     */
    internal fun applyBasketResponse(
        response: BasketResponse?,
        appliedPromos: BasketPromoCodes?,
        outStockReturned: String? = null,
        callback: ((BasketResponse) -> Unit)? = null
    ) {
        // Tracking runs before the empty check, so empty or null responses are tracked too.
        AnalyticsTrackingDelegate.trackBagLoad(response)

        // A null response or one without items clears the basket; promos keep their earlier value
        // and callback is not called.
        if (response?.items.orEmpty().isEmpty()) {
            clearBasket()
        } else {
            val mergedAppliedPromos = response?.items.orEmpty().flatMap {
                it.promos?.appliedPromosList.orEmpty()
            }
            val finalAppliedPromos = mutableListOf<BasketPromoItem>()
            // Item promos with a null description are dropped from this pass.
            val promoDescriptions = mergedAppliedPromos.mapNotNull { it.promoDescription }.toSet()
            for (promoDesc in promoDescriptions) {
                val itemToSum = mergedAppliedPromos.filter { it.promoDescription == promoDesc }
                // The group takes the first non-empty code among its entries, or null if there is
                // none.
                val promoCode: String? = itemToSum.firstOrNull { !it.promoCode.isNullOrEmpty() }?.promoCode

                // Adjustments with the same description are summed, and null counts as zero. For
                // example, two items each with -5 under "10% off" give one entry of -10.
                val promoAdjust = itemToSum.sumOf { it.promoAdjustment.orZero() }
                // A promo is removable only when no promotion code links it, by code or by first
                // associated description, to a non-empty promotionId.
                val beautyServiceId = appliedPromos?.promotionCodes?.let { promotionCodes ->
                    promotionCodes.firstOrNull {
                        it.code == promoCode || it.associatedPromotion?.firstOrNull()?.description == promoDesc
                    }?.associatedPromotion?.firstOrNull()?.promotionId
                }

                finalAppliedPromos.add(
                    BasketPromoItem(
                        promoCode = promoCode,
                        promoAdjustment = promoAdjust,
                        promoDescription = promoDesc,
                        promoRemovable = beautyServiceId.isNullOrEmpty()
                    )
                )
            }

            // Response-level promos are added only if their code is not already listed; an empty
            // description falls back to the code.
            val orphanedPromosWithModel = (response?.promos ?: emptyList()).filter { model -> model.promoCode !in (finalAppliedPromos.map { it.promoCode }) }
                .map { promoModel ->
                    val beautyServiceId = appliedPromos?.promotionCodes?.firstOrNull { code ->
                        code.code == promoModel.promoCode
                    }?.associatedPromotion?.firstOrNull()?.promotionId

                    BasketPromoItem(
                        promoCode = promoModel.promoCode.orEmpty(),
                        promoAdjustment = promoModel.promoAdjustment,
                        promoDescription = promoModel.promoDescription?.takeIf { it.isNotEmpty() } ?: promoModel.promoCode.orEmpty(),
                        promoRemovable = beautyServiceId.isNullOrEmpty()
                    )
                }

            finalAppliedPromos.addAll(orphanedPromosWithModel)

            // The remaining promo codes get a null adjustment. The filter also checks against the
            // entries just added, so a code is never listed twice.
            val orphanedPromosWithCode = appliedPromos?.promotionCodes
                ?.filter { it.code !in finalAppliedPromos.map { promo -> promo.promoCode } }
                ?.filter { it.associatedPromotion?.firstOrNull()?.description !in finalAppliedPromos.map { promo -> promo.promoDescription } }
                ?.map { promoCodeObj ->
                    BasketPromoItem(
                        promoCode = promoCodeObj.code,
                        promoAdjustment = null,
                        promoDescription = promoCodeObj.associatedPromotion?.firstOrNull()?.description?.takeIf { it.isNotEmpty() } ?: promoCodeObj.code,
                        promoRemovable = promoCodeObj.associatedPromotion?.firstOrNull()?.promotionId.isNullOrEmpty()
                    )
                }.orEmpty()

            finalAppliedPromos.addAll(orphanedPromosWithCode)

            // The out-of-stock message is kept only when it is non-empty.
            val promoInfo = BasketPromoInfo(
                null,
                outStockReturned?.takeIf { it.isNotEmpty() },
                finalAppliedPromos
            )

            // Show the prices and taxes warning when the current country is set to commit
            val commitList = BasketConfig.getSystemParameterList("AVATAX_COMMIT")
            // A missing parameter list, or a country not in it, gives false.
            val taxWarning = commitList?.contains(CountryManager.countryCode).orFalse()

            mutableBasketUIState.update {
                // A single update, so observers never see a new basket with old promos.
                it.copy(showSpinner = false, promos = promoInfo, basket = response, showSalesTax = taxWarning)
            }

            // response cannot be null here, because a null response has no items and took the
            // clearBasket branch.
            if (callback != null) callback(response!!)
        }
    }

    /**
     * The basket currently shown, or null when none is loaded.
     */
    fun getBasket(): BasketResponse? = mutableBasketUIState.value.basket

    /**
     * Lets coroutines outside this class change the state atomically with a copy function.
     */
    fun updateBasketUIState(update: BasketUiState.() -> BasketUiState) {
        mutableBasketUIState.update { it.update() }
    }

    fun sendAlert(alert: BasketAlert) {
        // The trySend result is ignored.
        actionChannel.trySend(alert)
    }

    /**
     * Reloads the basket after a promo code was sent; a non-empty error message is shown once the
     * basket is back.
     */
    fun showPromoResult(view: Any?, errorMessage: String? = null) {
        // A reload failure only clears the spinner and shows no error.
        getRemoteBasket(view, onBasketLoaded = {
            if (!errorMessage.isNullOrEmpty()) sendAlert(BasketAlert.ShowErrorAlert(errorMessage))
        }, onFailure = { setLoading(false) })
    }

    /**
     * Update the shared state when the basket has no items
     */
    fun clearBasket() {
        // Only the spinner and basket change; promos and the other fields keep their values.
        mutableBasketUIState.update {
            it.copy(
                showSpinner = false,
                basket = null
            )
        }
    }

    /**
     * The spinner is turned on first. With stored credentials the fetch waits for the login check,
     * and membership is checked only for a logged-in user; without credentials the fetch starts
     * right away without a membership check.
     */
    fun getBasket(
        view: Any?,
        success: (BasketResponse) -> Unit,
        failure: () -> Unit
    ) {
        mutableBasketUIState.update {
            it.copy(showSpinner = true)
        }

        if (CredentialsStore.hasCredentials())
            AccountRestClient.isUserLoggedIn { loggedIn ->
                // A signed-in user also has the membership details refreshed.
                getRemoteBasket(view, checkMembership = loggedIn, onBasketLoaded = success, onFailure = failure)
            }
        else getRemoteBasket(view, onBasketLoaded = success, onFailure = failure)

    }

    fun checkStockIssue(basket: BasketResponse?) {
        val basketItems = basket?.items ?: return
        // orZero makes unknown stock count as zero, so any positive quantity with no stock figure
        // is flagged. For example, quantity 3 with stock 2 is flagged.
        val itemsWithStockIssue = basketItems.filter { it.outOfStock || it.quantity > it.itemStock.orZero() }
        if (itemsWithStockIssue.isNotEmpty())
            updateBottomSheetState(BasketCallback.OutOfStockCallback(itemsWithStockIssue))
    }

    fun updateBottomSheetState(bottomSheetType: BasketCallback?) {
        when (bottomSheetType) {
            // If the requested sheet equals the current one, the state is left untouched.
            mutableBasketUIState.value.bottomSheetType -> {}
            else -> mutableBasketUIState.update { it.copy(bottomSheetType = bottomSheetType) }
        }
    }

    /**
     * Removes the product from the basket loaded now. On success it applies the new basket before
     * calling onSuccess; on failure it passes the error message, which may be null.
     */
    internal fun deleteItem(
        product: BasketProduct,
        onSuccess: (() -> Unit)?,
        onFailure: (String?) -> Unit,

        ) {
        setLoading(true)
        viewModelScope.launch { // Launch a coroutine on the current scope
            // With no basket loaded, an empty order id is sent.
            val orderId = mutableBasketUIState.value.basket?.orderId.orEmpty()
            when (val result = basketUseCase.removeFromBasket(product, orderId)) {
                is BasketLoadResult.BasketLoadSuccess -> {
                    applyBasketResponse(result.basket?.response, result.appliedPromos)
                    onSuccess?.invoke()
                }

                is BasketLoadResult.BasketLoadFailure -> {
                    onFailure(result.error?.message)
                }
            }
        }
    }


    /**
     * Update the redirect flag in the shared state
     */
    fun setBasketRedirected(redirected: Boolean) {
        mutableBasketUIState.update {
            it.copy(redirected = redirected)
        }
    }

    companion object {
        /**
         * Created on first use; every view model made by this factory shares one BasketService.
         */
        val Factory: ViewModelProvider.Factory by lazy { createBasketViewModelFactory(BasketService()) }

        fun createBasketViewModelFactory(
            basketUseCase: BasketService,
        ): ViewModelProvider.Factory {
            return viewModelFactory {
                // Each request for the class builds a new BasketViewModel around the given
                // basketUseCase.
                addInitializer(BasketViewModel::class) {

                    BasketViewModel(
                        basketUseCase = basketUseCase,
                    )

                }
            }
        }

    }
}
