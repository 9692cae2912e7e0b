/*
 * Holds the profile screen's state in a read-only StateFlow and sends one-off actions through an
 * unbounded channel. Construction starts a layout fetch: success stores the flattened rows, adds
 * the signed-in user's data and recomputes the count and text labels; failure sets a generic error
 * and sends a finish action. Counts come from three places: the unread-message LiveData, the
 * wishlist flow, and updateOrders called by the screen. Each relabel merges into labelMapping, so
 * labels already computed stay. forceRefresh repeats the fetch after resetting to a loading state.
 */
package com.norralix.android.profile

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.callbacks.NetworkProfileLayoutFetcher
import app.callbacks.ProfileLayoutFetcher
import app.callbacks.ProfileUIState
import app.callbacks.RegionData
import app.currency.CountryManager
import app.orders.OrdersManager
import app.core.AppPreferences
import app.push2.MessageRepository
import com.norralix.android.profile.model.ProfileLayout
import com.norralix.android.profile.model.ProfileRow
import com.norralix.android.tracking.trackers.TealiumTracker
import com.norralix.android.wishlist.WishlistManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import settings.NNSettingsString
import account.login.AccountRestClient
import app.session.CredentialsStore
import app.settings.NorralixPlusManager
import app.util2.then
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore

class ProfileViewModel(
    private val repository: ProfileLayoutFetcher
) : ViewModel() {
    companion object Factory {
        /**
         * The network fetcher is passed on as a ProfileLayoutFetcher, so the ViewModel can also be
         * built with any other implementation.
         */
        fun createProfileViewModelFactory(repository: NetworkProfileLayoutFetcher): ViewModelProvider.Factory =
            viewModelFactory {
                initializer { ProfileViewModel(repository) }
            }
    }

    private val mutableUiState = MutableStateFlow(ProfileUIState())
    private val uiState = mutableUiState.asStateFlow()
    val profileUIState: StateFlow<ProfileUIState> get() = uiState

    /**
     * Unlimited capacity means trySend never fails on a full buffer; receiveAsFlow hands each
     * action to only one collector.
     */
    private val actionChannel = Channel<ProfileAction>(Channel.UNLIMITED)
    val actions: Flow<ProfileAction> = actionChannel.receiveAsFlow()

    /**
     * Empty until a layout loads, so any relabel before that finds no row and does nothing.
     */
    private var rows: List<ProfileRow> = emptyList()
    /**
     * Baseline counts read at construction; later reads are compared against them to skip relabels
     * when nothing changed.
     */
    private var ordersCount = OrdersManager.getOrders().allOrders.size
    private var wishlistCount = WishlistManager.unsortedWishlistProducts.size

    /**
     * A null count is shown as 0.
     */
    private val unreadCountObserver = Observer<Int?> { count ->
        mutableUiState.update { uiState ->
            uiState.copy(messageCount = count ?: 0)
        }
        // Must follow the state update, because the MESSAGE label reads messageCount from the
        // current state.
        updateRowLabelsFor(RowType.MESSAGE)
    }

    init {
        // withUser runs inside update; that lambda may run again if the state changes at the same
        // time, so its filter writes can happen more than once.
        repository.fetchProfileLayout({
            mutableUiState.update { uiState ->
                uiState.copy(profileLayout = it, isLoading = false).withUser()
            }
            // Rows from all sections end up in one list; if several rows share a type, only the
            // first is relabelled.
            rows = it.sections.flatMap { section -> section.rows }
            // Types with no matching row in the layout are skipped.
            updateRowLabelsFor(RowType.MESSAGE)
            updateRowLabelsFor(RowType.LOCALE)
            updateRowLabelsFor(RowType.ORDERS)
            updateRowLabelsFor(RowType.SUBSCRIPTION)
            updateRowLabelsFor(RowType.WISHLIST)
        }, {
            // The fetcher passes no error detail, so the generic message is shown.
            val error = NNSettingsString("GenericErrorMessage")
            mutableUiState.update { uiState ->
                uiState.copy(error = error, isLoading = false)
            }
            // With an unlimited buffer this only fails if the channel is closed; the result is not
            // checked.
            actionChannel.trySend(ProfileAction.FinishAndError(error))
        })

        // observeForever is not tied to a lifecycle, so onCleared must remove it; the current
        // value, if any, is delivered at once.
        MessageRepository.instance.unreadCount.observeForever(unreadCountObserver)

        viewModelScope.launch {
            // Collection runs until viewModelScope is cancelled when the ViewModel is cleared.
            WishlistManager.wishlistStateFlow.collect { wishlistState ->
                val itemCount = wishlistState.products.size
                // Example: the wishlist goes from 3 to 3 items after a reorder, so no relabel;
                // from 3 to 4, the WISHLIST label is rebuilt.
                if (itemCount != wishlistCount) {
                    wishlistCount = itemCount
                    updateRowLabelsFor(RowType.WISHLIST)
                }
            }
        }
    }

    /**
     * Count 0 with a none key gives that key's text, and count 1 with a single key gives that
     * text. Any other case, or a missing key, uses the main key with {COUNT} set. Example: 0 with
     * no none key gives {COUNT} set to "0".
     */
    private fun labelCountText(row: ProfileRow, count: Int) =
        if (count==0 && row.settingsLabelNoneKey.isNotEmpty()) NNSettingsString(row.settingsLabelNoneKey)
            else if (count==1 && row.settingsLabelSingleKey.isNotEmpty()) NNSettingsString(row.settingsLabelSingleKey)
                else NNSettingsString(row.settingsLabelKey, mapOf("{COUNT}" to count.toString()))

    private fun norralixPlusLabel(key: String): String {
        // No stored expiry gives an empty label instead of a date text.
        val expiryDate = AppPreferences.getString("NorralixPlusExpiry").takeIf { it.isNotEmpty() }

        return expiryDate?.let {
            val expiryMap = mapOf("{DATE}" to expiryDate)
            NNSettingsString(key, expiryMap)
        } ?: ""
    }

    private fun currencyLabel(key: String, regionData: RegionData): String {
        // With no country the code is an empty string.
        val currencySymbolMap = mapOf("{CURRENCY_CODE}" to (regionData.country?.currency ?: ""))
        return NNSettingsString(key, currencySymbolMap)
    }

    /**
     * Returns null when no row has the type, and Unit otherwise.
     */
    fun updateRowLabelsFor(rowType: RowType): Unit? =
        rows.firstOrNull { RowType.getType(it.rowType) == rowType }?.let { row ->
            updateRowLabels(listOf(row))
        }

    // Recomputes the labels of the given rows, or of all rows when null.
    private fun updateRowLabels(rowsToUpdate: List<ProfileRow>?) {
        viewModelScope.launch {
            // Starts from a copy of the current map, so labels of other rows are kept.
            val updatedLabelMap = mutableUiState.value.labelMapping.toMutableMap()

            (rowsToUpdate ?: rows).forEach { row ->
                val mappedText: String = when (RowType.getType(row.rowType)) {
                    RowType.MESSAGE -> labelCountText(row, profileUIState.value.messageCount)
                    RowType.LOCALE -> currencyLabel(row.settingsLabelKey, RegionData(CountryManager.country, CountryManager.currencySymbol))
                    RowType.ORDERS -> labelCountText(row, ordersCount)
                    RowType.SUBSCRIPTION -> norralixPlusLabel(row.settingsLabelKey)
                    RowType.WISHLIST -> labelCountText(row, wishlistCount)
                    else -> labelCountText(row, 0)
                }

                // The key is the raw rowType string, the same one RowType.getType parses.
                updatedLabelMap[row.rowType] = mappedText
            }
            mutableUiState.update { uiState ->
                uiState.copy(labelMapping = updatedLabelMap)
            }
        }
    }

    /**
     * The layout is emptied and loading set before the fetch, so the screen shows loading; old
     * labels stay until the success callback recomputes them.
     */
    fun forceRefresh() {
        mutableUiState.update { uiState ->
            uiState.copy(isLoading = true, profileLayout = ProfileLayout(false, ArrayList()))
        }
        repository.fetchProfileLayout({
            mutableUiState.update { uiState ->
                uiState.copy(profileLayout = it, isLoading = false).withUser()
            }
            rows = it.sections.flatMap { section -> section.rows }
            updateRowLabelsFor(RowType.MESSAGE)
            updateRowLabelsFor(RowType.LOCALE)
            updateRowLabelsFor(RowType.ORDERS)
            updateRowLabelsFor(RowType.SUBSCRIPTION)
            updateRowLabelsFor(RowType.WISHLIST)
        }, {
            // The fetcher passes no error detail, so the generic message is shown.
            val error = NNSettingsString("GenericErrorMessage")
            mutableUiState.update { uiState ->
                uiState.copy(error = error, isLoading = false)
            }
            actionChannel.trySend(ProfileAction.FinishAndError(error))
        })
    }

    /**
     * The signed-in state and stored name that each layout load brings in (the decompiled
     * ProfileUpdateData): a login never checked counts as signed out; the row filters follow it.
     */
    private fun ProfileUIState.withUser(): ProfileUIState {
        val isLoggedIn = (AccountRestClient.loginLastChecked == 0L).then { false } ?: AccountRestClient.userLoggedIn
        // The filter value is the text "true" or "false".
        ContentFilterStore.getInstance().addFilter(NNSettingsString("ProfileRowFilterLoggedInKey"), isLoggedIn.toString())
        // Needs stored credentials, a signed-in user and the subscription flag; any one missing
        // gives false.
        val isSubscribed = CredentialsStore.hasCredentials() && isLoggedIn && NorralixPlusManager.hasSFPlusSubscription
        ContentFilterStore.getInstance().addFilter(NNSettingsString("ProfileRowFilterSubscribedKey"), isSubscribed.toString())
        // Names are reloaded from the credentials store on each layout load.
        return copy(firstName = CredentialsStore.loadFirstName(), lastName = CredentialsStore.loadLastName(), isLoggedIn = isLoggedIn, isSubscribed = isSubscribed)
    }

    fun track(trackingType: TrackingType, customerStatus: Any?) {
        when (trackingType) {
            is TrackingType.RowClick -> TealiumTracker.trackTealiumProfileRowClick(trackingType.rowType, customerStatus)
            TrackingType.PageView -> {
                with(TealiumTracker) {
                    // With no tagging name for this status, an empty page name is sent.
                    val pageName = tealiumTaggingRules.getTaggingName(customerStatus) ?: ""
                    // The customer status placeholder is filled with TealiumTracker's own
                    // keyCustomerStatus, not the customerStatus argument.
                    val trackingData = mutableMapOf("{KEY_CUSTOMER_STATUS}" to keyCustomerStatus.toString())
                    tealiumTrackView(pageName, customerStatus, trackingData)
                }
            }
            TrackingType.QRCodeBottomSheet -> TealiumTracker.trackQrBottomSheetView(customerStatus, NNSettingsString("TealiumProfileQrEventPageName"))
        }
    }

    /**
     * Called from outside to pick up order changes; nothing observes OrdersManager here.
     */
    fun updateOrders() {
        val currentValue = OrdersManager.getOrders().allOrders.size
        if (currentValue != ordersCount) {
            ordersCount = currentValue
            updateRowLabelsFor(RowType.ORDERS)
        }
    }

    override fun onCleared() {
        MessageRepository.instance.unreadCount.removeObserver(unreadCountObserver)
        super.onCleared()
    }

    /**
     * Only the visibility flag changes; tracking the sheet view is done separately through track.
     */
    fun updateQrBottomSheetState(isOpen: Boolean) {
        mutableUiState.update { uiState ->
            uiState.copy(showBottomSheet = isOpen)
        }
    }
}
