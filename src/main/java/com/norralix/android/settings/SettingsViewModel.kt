/*
 * Backs the settings screen: all screen state lives in one SettingsUiState held in a StateFlow and
 * changed only through copy-based updates, while one-off effects (toasts, clipboard, navigation,
 * password form) are queued on a channel that the UI collects as a flow. UI input arrives through
 * onEvent, which either edits state directly or starts a settingsRestClient call whose success and
 * failure callbacks write the outcome back into state. fetchSettings builds the visible sections
 * and the Diagnostics rows, and the ids row cycles through diagnosticItems using the shared
 * currentIndex. As a subclass of AddressFormViewModel it overrides the form hooks to fill the
 * address form from the selected address, submit it, and report progress through
 * addressBookCTAStatus.
 */
package com.norralix.android.settings

import addressform.AddressRestClient
import addressform.AddressFormViewModel
import addressform.FormsRepository
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.cyrolor.framework.nnforms.form.model.FullForm
import com.cyrolor.framework.nnforms.form.model.Section
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.settings.addressbook.model.Address
import app.settings.CountryCodesFetcher
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import settings.NNSettingsLong
import app.core.AppPreferences
import app.session.CredentialsStore
import settings.ui.DiagnosticItem
import settings.ui.SettingsFormError
import settings.ui.SettingsRepository
import settings.ui.SettingsScreen
import settings.ui.SettingsUiState
import settings.ui.UserDetails
import app.telnora.SubmissionStatus
import app.core.KeyboardUtils
import app.mapping.RemoteConfig
import app.mapping.SettingsManager
import app.push.PushNotifications
import com.cyrolor.morelyticssdk.Morelytics
import com.norralix.android.tracking.trackers.TealiumTracker
import settings.NNSettingsString
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class SettingsViewModel(
    addressFormRestClient: AddressRestClient,
    val settingsRestClient: SettingsRepository,
    private val fetchDialCodeCountryUseCase: CountryCodesFetcher,
    formsRepository: FormsRepository,
) : AddressFormViewModel(addressFormRestClient, formsRepository) {
    /**
     * Starts in the loading state. Every change goes through update with copy, so the network
     * callbacks and coroutines that write here each replace only the fields they name.
     */
    private val _uiState = MutableStateFlow<SettingsUiState>(SettingsUiState(isLoading = true))
    val settingsUIState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    /**
     * With unlimited capacity, trySend never fails for lack of room. receiveAsFlow hands each
     * action to a single collector, and actions sent while nothing is collecting wait in the
     * buffer.
     */
    private val actionChannel = Channel<SettingsAction>(Channel.UNLIMITED)
    val actions: Flow<SettingsAction> = actionChannel.receiveAsFlow()

    /**
     * Every id item built by fetchSettings, though the ids row shows only one of them at a time.
     */
    private var diagnosticItems: List<DiagnosticItem> = emptyList()
    /**
     * Grows by one on each short tap of the ids row and is never reset. It is only ever read
     * modulo the item count, so the shown id survives a settings refresh.
     */
    private var currentIndex: Int = 0

    companion object {
        /**
         * Gives ViewModelProvider a factory that can pass these four dependencies to the
         * constructor.
         */
        fun createSettingsViewModelFactory(
            addressFormRestClient: AddressRestClient,
            settingsRestClient: SettingsRepository,
            fetchDialCodeCountryUseCase: CountryCodesFetcher,
            formsRepository: FormsRepository,
        ): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                SettingsViewModel(
                    addressFormRestClient,
                    settingsRestClient,
                    fetchDialCodeCountryUseCase,
                    formsRepository,
                )
            }
        }
    }

    /**
     * Asking for the sheet that is already open does nothing. Closing (null) also resets
     * workingUserDetails to the saved userDetails, which throws away unsaved edits from the
     * details sheet.
     */
    fun updateBottomSheetState(bottomSheet: BottomSheet?) {
        if (bottomSheet == _uiState.value.bottomSheetType) return
        when (bottomSheet) {
            null -> _uiState.update { it.copy(bottomSheetType = null, workingUserDetails = it.userDetails) }
            else -> _uiState.update { it.copy(bottomSheetType = bottomSheet) }
        }
    }

    fun onEvent(event: SettingsEvent) {
        when (event) {
            SettingsEvent.AlertClose -> _uiState.update { it.copy(showAlert = null) }
            is SettingsEvent.AlertOpen -> _uiState.update { it.copy(showAlert = event.alertType, alertMessage = event.alertMessage) }
            // Back from the add/edit screen returns to the address book; from any other screen,
            // the address book included, it goes to MAIN.
            SettingsEvent.BackClicked -> {
                val newState = when (_uiState.value.currentScreen) {
                    SettingsScreen.ADDRESS_BOOK_ADD_EDIT -> SettingsScreen.ADDRESS_BOOK
                    else -> SettingsScreen.MAIN
                }
                _uiState.update { it.copy(currentScreen = newState) }
            }
            SettingsEvent.DeleteAccountClicked -> {
                // Moves to SENDING and dismisses any open alert before the request starts. The
                // flag is written only from the success callback.
                _uiState.update { it.copy(accountDeletionCtaStatus = SubmissionStatus.SENDING, showAlert = null) }
                settingsRestClient.deleteAccount(
                    {
                        // Stored so that the deletion row opens its sheet as sent from now on.
                        AppPreferences.putBoolean("account_delete_requested", true)
                        _uiState.update { it.copy(accountDeletionCtaStatus = SubmissionStatus.SENT) }
                    },
                    { _uiState.update { it.copy(accountDeletionCtaStatus = SubmissionStatus.ERROR) } },
                )
            }
            is SettingsEvent.DiagnosticsRowClick -> {
                // VERSION and QA only emit an action. IDS either copies or cycles the shown id,
                // and every other row type is ignored.
                when (event.rowDataType) {
                    RowDataType.VERSION -> actionChannel.trySend(SettingsAction.CheckAppVersion)
                    RowDataType.IDS -> {
                        // The shown item is the one at currentIndex modulo the item count. With 3
                        // items and currentIndex 4, that is item 1.
                        diagnosticItems.getOrNull(currentIndex % diagnosticItems.size)?.let { item ->
                            if (event.longClick) {
                                // A long click copies the shown id's value (its subtitle) without
                                // moving to the next id.
                                actionChannel.trySend(SettingsAction.CopyToClipboard(value = item.subtitle))
                            } else {
                                val currentDiagnostics = _uiState.value.diagnosticItems.toMutableList()

                                // Finds where the shown id sits among the rendered diagnostic
                                // rows. If it is not there, nothing changes and currentIndex is
                                // not advanced.
                                val index = currentDiagnostics.indexOf(item)

                                if (index != -1) {
                                    // The pre-increment moves to the next id and wraps around.
                                    // With 3 items and currentIndex 2, the index becomes 3 and
                                    // item 0 replaces the shown row.
                                    diagnosticItems.getOrNull(++currentIndex % diagnosticItems.size)?.let { item ->
                                        currentDiagnostics[index] = item
                                        _uiState.update { it.copy(diagnosticItems = currentDiagnostics) }
                                    }
                                }
                            }
                        }
                    }
                    RowDataType.QA -> actionChannel.trySend(SettingsAction.NavigateToQaSettings)
                    else -> Unit
                }
            }
            is SettingsEvent.NavigateTo -> { _uiState.update { it.copy(currentScreen = event.screen) } }
            SettingsEvent.PaymentCardDeleteSubmit -> {
                // The cards to delete are those in the fetched list that RemovePaymentCard has
                // since taken out of workingCardSet. With a null cardList, nothing is deleted.
                val cardsToDelete = _uiState.value.cardList?.minus(_uiState.value.workingCardSet)
                _uiState.update { it.copy(paymentCardCtaStatus = SubmissionStatus.SENDING) }

                // Each card is deleted in turn. A failed deletion sets the flag but does not stop
                // the deletions after it, so the status reports ERROR if even one card failed.
                var deleteFailed = false
                viewModelScope.launch {
                    cardsToDelete?.forEach { card ->
                        if (settingsRestClient.deletePaymentCard(card) !is SyncResponse.Success) deleteFailed = true
                    }
                    _uiState.update {
                        it.copy(paymentCardCtaStatus = if (deleteFailed) SubmissionStatus.ERROR else SubmissionStatus.SENT)
                    }
                    // Reloads the list afterwards, which also resets workingCardSet to whatever
                    // the server now returns.
                    fetchPaymentCards()
                }
            }
            is SettingsEvent.RemovePaymentCard -> {
                // Only removes the card locally and marks the submit button READY; nothing is
                // deleted until PaymentCardDeleteSubmit.
                val card = event.paymentCard
                _uiState.update { curState ->
                    curState.copy(
                        paymentCardCtaStatus = SubmissionStatus.READY,
                        workingCardSet = curState.workingCardSet - card
                    )
                }
            }
            is SettingsEvent.RowClick -> {
                // Matches the row's dataType string exactly. Any unmatched type falls to the last
                // branch.
                when (event.row.dataType) {
                    "AddressBook" -> {
                        // Loads asynchronously, so the address book screen opens at once while
                        // isLoading is true.
                        fetchAddressBook()
                        _uiState.update {
                            it.copy(
                                currentScreen = SettingsScreen.ADDRESS_BOOK,
                                addressBookIsEdit = false,
                                addressBookCTAStatus = SubmissionStatus.READY
                            )
                        }
                    }
                    "Cookies" -> updateBottomSheetState(BottomSheet.CookiesBottomSheet)
                    "Deletion" -> {
                        // Reads the flag written when a deletion request succeeds, so after that
                        // the sheet opens as already SENT.
                        val status = when (AppPreferences.getBoolean("account_delete_requested", false)) {
                            true -> SubmissionStatus.SENT
                            false -> SubmissionStatus.READY
                        }
                        _uiState.update { it.copy(accountDeletionCtaStatus = status) }
                        // The status is set before the sheet opens, so the sheet renders in the
                        // right state from the start.
                        updateBottomSheetState(BottomSheet.AccountDeletionBottomSheet)
                    }
                    "Password" -> {
                        actionChannel.trySend(SettingsAction.StartPasswordForm)
                        updateBottomSheetState(BottomSheet.ChangePasswordBottomSheet)
                    }
                    "PaymentCards" -> {
                        // READY here is at once replaced: fetchPaymentCards marks the button
                        // DISABLED and loading while the list reloads.
                        _uiState.update { it.copy(paymentCardCtaStatus = SubmissionStatus.READY) }
                        fetchPaymentCards()
                        updateBottomSheetState(BottomSheet.PaymentCardsBottomSheet)
                    }
                    "PersonalDetails" -> {
                        _uiState.update { it.copy(editDetailsCTAStatus = SubmissionStatus.READY) }
                        updateBottomSheetState(BottomSheet.EditDetailsBottomSheet)
                    }
                    else -> {
                        // Rows with a null or empty action send nothing.
                        event.row.action?.takeIf { it.isNotEmpty() }?.let { actionChannel.trySend(SettingsAction.HandleRowClickAction(it)) }
                    }
                }
            }
            is SettingsEvent.ProfileFormEvent -> {
                when (event) {
                    is SettingsEvent.ProfileFormEvent.PhoneDialCodeSelected -> {
                        _uiState.update { it.copy(workingSelectedDialCode = event.item) }
                    }
                    is SettingsEvent.ProfileFormEvent.SalutationSelected -> {
                        updateWorkingUserDetails { it.copy(salutation = event.salutation) }
                    }
                    is SettingsEvent.ProfileFormEvent.SubmitForm -> {
                        val currentState = _uiState.value
                        // Without a working copy of the details, submitting does nothing.
                        val workingUserDetails = currentState.workingUserDetails ?: return
                        val dialCode = currentState.workingSelectedDialCode
                        val formErrors = mutableSetOf<SettingsFormError>()

                        // Only first and last name are required, and only emptiness is checked. A
                        // name of "  " passes.
                        if (workingUserDetails.firstName.isEmpty()) {
                            formErrors.add(SettingsFormError.FIRSTNAME)
                        }
                        if (workingUserDetails.lastName.isEmpty()) {
                            formErrors.add(SettingsFormError.LASTNAME)
                        }

                        val formErrorsSet = formErrors.toSet()

                        if (formErrorsSet.isEmpty()) {
                            // Sends with an empty error set, which clears any errors shown by an
                            // earlier attempt.
                            _uiState.update { it.copy(editDetailsCTAStatus = SubmissionStatus.SENDING, settingsFormErrors = formErrorsSet) }
                            // With no dial code picked, an empty country code is sent.
                            settingsRestClient.saveUserDetails(
                                workingUserDetails,
                                dialCode?.countryCode ?: "",
                                {
                                    // On success the submitted copy becomes the saved userDetails,
                                    // and the dial code captured at submit time is written back.
                                    _uiState.update {
                                        it.copy(
                                            userDetails = workingUserDetails,
                                            workingSelectedDialCode = dialCode,
                                            editDetailsCTAStatus = SubmissionStatus.SENT,
                                        )
                                    }
                                },
                                { _uiState.update { it.copy(editDetailsCTAStatus = SubmissionStatus.ERROR) } },
                            )
                        } else {
                            // Shows the errors and sends nothing.
                            _uiState.update { it.copy(settingsFormErrors = formErrorsSet) }
                        }
                    }
                    is SettingsEvent.ProfileFormEvent.UpdateFirstName -> updateWorkingUserDetails { it.copy(firstName = event.firstName) }
                    is SettingsEvent.ProfileFormEvent.UpdateLastName -> updateWorkingUserDetails { it.copy(lastName = event.lastName) }
                    is SettingsEvent.ProfileFormEvent.UpdatePhoneNumber -> updateWorkingUserDetails { it.copy(phoneNumber = event.phoneNumber) }
                }
            }
        }
    }

    override fun clearRequiredFields() {
        // Hands the title, name and country placeholder keys to the base class's filterFormData.
        filterFormData(listOf("{TITLE}", "{FIRSTNAME}", "{LASTNAME}", "{COUNTRY}"))
    }

    /**
     * A null response gives an empty address list. A failure keeps the previous list and only
     * clears the loading flag.
     */
    private fun fetchAddressBook() {
        _uiState.update { it.copy(isLoading = true) }
        settingsRestClient.fetchAddresses(
            { addresses -> _uiState.update { it.copy(isLoading = false, addressBookList = addresses?.addresses.orEmpty()) } },
            { _uiState.update { it.copy(isLoading = false) } },
        )
    }

    /**
     * Starts with the button DISABLED. A null card list leaves cardList null and an empty
     * workingCardSet.
     */
    private fun fetchPaymentCards() {
        _uiState.update { it.copy(isLoading = true, paymentCardCtaStatus = SubmissionStatus.DISABLED) }
        settingsRestClient.fetchPaymentCards(
            { cards -> _uiState.update { it.copy(isLoading = false, cardList = cards, workingCardSet = cards.orEmpty().toSet()) } },
            { _uiState.update { it.copy(isLoading = false) } },
        )
    }

    /**
     * The layout's rows are kept for the signed-in or signed-out user as each row says (a row
     * with neither flag shows always) and sections left without rows are dropped; the Diagnostics
     * section's rows and ids are built; the personal details come from the stored credentials. A
     * failure only clears the loading flag.
     */
    fun fetchSettings() {
        _uiState.update { it.copy(isLoading = true) }
        settingsRestClient.fetchSettings(
            { layout ->
                val isLoggedIn = CredentialsStore.hasCredentials()
                // Example: for a signed-in user, a row with showForLoggedIn = true is kept, while
                // a row with only showForLoggedOut = true is dropped. A section left with no rows
                // disappears entirely.
                val sections = layout?.sections.orEmpty().mapNotNull { section ->
                    section.copy(rows = section.rows.filter { row ->
                        (row.showForLoggedOut == null && row.showForLoggedIn == null) ||
                            (if (isLoggedIn) row.showForLoggedIn == true else row.showForLoggedOut == true)
                    }).takeIf { it.rows.isNotEmpty() }
                }
                // The Diagnostics section's IDS row shows one of the app's ids at a time, as
                // SettingsIDMapping names them (an id left as its "{...}" placeholder is dropped);
                // a row without a title or value is not listed, nor are the environment and QA rows.
                val diagnosticRows = sections.find { it.sectionType == "Diagnostics" }?.rows.orEmpty()
                // Ids that are null or blank are dropped before the mapping, and the pairs that
                // come back are read as title and id.
                diagnosticItems = diagnosticRows.find { RowDataType.getType(it.dataType.uppercase()) == RowDataType.IDS }?.let { row ->
                    val ids = mapOf(
                        "{APP_ID}" to KeyboardUtils.getNNDeviceId(),
                        "{DEVICE_ID}" to Morelytics.getDeviceId(),
                        "{SESSION_ID}" to Morelytics.getSessionId(),
                        "{PUSH_TOKEN}" to PushNotifications.token(),
                        "{TEALIUM_GA4_SESSION_ID}" to TealiumTracker.ga4SessionId,
                        "{TEALIUM_SESSION_ID}" to TealiumTracker.tealiumSessionId,
                        "{TEALIUM_VISITOR_ID}" to TealiumTracker.tealium?.visitorId.orEmpty(),
                    ).filterValues { !it.isNullOrBlank() }
                    RemoteConfig.map<String, String>("SettingsIDMapping", ids)
                        .filterValues { !it.startsWith("{") || !it.endsWith("}") }
                        .map { (title, id) -> DiagnosticItem(row.clickLabelSettingKey, row.longClickLabelSettingKey, RowDataType.IDS, id, title) }
                }.orEmpty()
                // coerceAtLeast(1) keeps the modulo from dividing by zero when there are no ids;
                // getOrNull then yields null.
                val shownId = diagnosticItems.getOrNull(currentIndex % diagnosticItems.size.coerceAtLeast(1))
                val diagnostics = diagnosticRows.mapNotNull { row ->
                    val dataType = RowDataType.getType(row.dataType.uppercase()) ?: return@mapNotNull null
                    // The ids row takes its title from the shown id. Other rows use their own
                    // setting key, or the type's default key when that is blank.
                    val title = if (dataType == RowDataType.IDS) shownId?.title
                        else NNSettingsString(row.titleSettingKey.ifBlank { dataType.titleDefaultSetting })
                    val value = when (dataType) {
                        RowDataType.IDS -> shownId?.subtitle
                        // The last update is kept in seconds; Date takes milliseconds.
                        RowDataType.LAST_UPDATED -> NNSettingsString("UpdateSettingsMessage").replace(
                            "{DATE}",
                            SimpleDateFormat(NNSettingsString("UpdateSettingsDateFormat"), Locale.ROOT)
                                .format(Date(TimeUnit.SECONDS.toMillis(SettingsManager.getInstance().settingsLastUpdated))),
                        )
                        RowDataType.VERSION -> NNSettingsString("SettingsCurrentVersionText", mapOf("{VERSION}" to KeyboardUtils.getAppVersion()))
                        else -> null
                    }
                    if (title.isNullOrBlank() || value == null) null
                    else DiagnosticItem(row.clickLabelSettingKey, row.longClickLabelSettingKey, dataType, value, title)
                }
                // Reloaded from CredentialsStore on every fetch. The working copy is reset to the
                // same values, so unsaved edits are lost.
                val userDetails = UserDetails(
                    CredentialsStore.loadFirstName(), CredentialsStore.loadLastName(), CredentialsStore.loadPhoneNumber(),
                    CredentialsStore.loadPhonePrefix(), CredentialsStore.loadSalutation(), CredentialsStore.loadUsername(),
                )
                _uiState.update { it.copy(isLoading = false, sections = sections, diagnosticItems = diagnostics, userDetails = userDetails, workingUserDetails = userDetails) }
            },
            { _uiState.update { it.copy(isLoading = false) } },
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun populateSection(formRows: List<Section>?) {
        // The form is filled from the address chosen for editing. With none selected, every
        // address-derived value is null.
        val selectedAddress = _uiState.value.addressBookSelectedAddress
        val addressLines = selectedAddress?.addressLine
        // {COUNTRY} and {PHONECOUNTRY} differ in source: {COUNTRY} takes the base class's
        // countryCode, while {PHONECOUNTRY} comes from the address. The cast only changes the
        // static type; absent fields still hold null.
        updateMappedFields(
            mapOf(
                "{ADDRESS1}" to addressLines?.getOrNull(0),
                "{ADDRESS2}" to addressLines?.getOrNull(1),
                "{CITY}" to selectedAddress?.city,
                "{COUNTRY}" to countryCode,
                "{COUNTY}" to selectedAddress?.county,
                "{FIRSTNAME}" to selectedAddress?.firstName,
                "{LASTNAME}" to selectedAddress?.lastName,
                "{PHONECOUNTRY}" to selectedAddress?.mobilePhone1Country,
                "{PHONE}" to selectedAddress?.mobilePhone1,
                "{POSTCODE}" to selectedAddress?.postcode,
                "{TITLE}" to selectedAddress?.personTitle
            ) as Map<String, String>
        )

        // The mapped fields are set before the base class populates the rows.
        super.populateSection(formRows)
    }

    override fun postcodeFieldClicked() {
        super.postcodeFieldClicked()
        // Opens the postcode sheet after the base class has handled the click.
        updateBottomSheetState(BottomSheet.SelectPostcodeBottomSheet)
    }

    override fun processForm() {
        // If the base checks fail, nothing is sent and the button status is left as it was.
        if (!preSubmissionChecksSuccess()) return

        _uiState.update { it.copy(addressBookCTAStatus = SubmissionStatus.SENDING) }

        val mapData = mutableMapOf<String, String>().apply {
            val fieldNames = listOf(
                "{ADDRESS1}",
                "{ADDRESS2}",
                "{CITY}",
                "{COUNTRY}",
                "{COUNTY}",
                "{FIRSTNAME}",
                "{LASTNAME}",
                "{PHONE}",
                "{TITLE}",
            )
            // A field missing from formData is sent as an empty string.
            fieldNames.forEach { fieldName ->
                this[fieldName] = formData[fieldName]?.value ?: ""
            }
            // The phone country comes from countryCode, not from the form fields.
            this["{PHONECOUNTRY}"] = countryCode
            // The postcode field's value is sent under the lookup key.
            this["{POSTCODE_LOOKUP}"] = formData["{POSTCODE}"]?.value ?: ""
            // The address id is added only when an address is selected, as when editing.
            _uiState.value.addressBookSelectedAddress?.addressId?.let { this["{ADDRESSID}"] = it }
        }.toMap()

        // Tells submitAddress whether to update the selected address or create a new one.
        val isUpdate = _uiState.value.addressBookIsEdit

        settingsRestClient.submitAddress(
            isUpdate,
            mapData,
            {
                // SENT stays visible for SettingsAddressBookSuccessDuration milliseconds (4000
                // unless set). Then the list reloads, the button resets to READY and the address
                // book screen returns. The delay runs in viewModelScope, so it ends if the
                // ViewModel is cleared.
                viewModelScope.launch {
                    _uiState.update { it.copy(addressBookCTAStatus = SubmissionStatus.SENT) }

                    delay(NNSettingsLong("SettingsAddressBookSuccessDuration", 4000L).milliseconds)

                    fetchAddressBook()
                    _uiState.update {
                        it.copy(addressBookCTAStatus = SubmissionStatus.READY)
                    }
                    _uiState.update { it.copy(currentScreen = SettingsScreen.ADDRESS_BOOK) }
                }
            },
            {
                // ERROR is shown for SettingsAddressBookErrorDuration milliseconds, then the
                // button returns to READY. The screen stays put, so the form can be sent again.
                viewModelScope.launch {
                    _uiState.update { it.copy(addressBookCTAStatus = SubmissionStatus.ERROR) }

                    delay(NNSettingsLong("SettingsAddressBookErrorDuration", 4000L).milliseconds)

                    _uiState.update { it.copy(addressBookCTAStatus = SubmissionStatus.READY) }
                }
            },
        )
    }

    override fun showToast(message: String) {
        // Messages from the base class reach the UI as a ShowToast action.
        actionChannel.trySend(SettingsAction.ShowToast(message))
    }

    override fun toggleSpinner(isLoading: Boolean) {
        // The base class's spinner is the same isLoading flag that the settings fetches use.
        _uiState.update { it.copy(isLoading = isLoading) }
    }

    override fun initAddressForm(address: Address?) {
        // A null address means a new entry, so edit mode is off. The selection is stored before
        // the base call, and populateSection reads it from state.
        _uiState.update {
            it.copy(
                addressBookIsEdit = address != null,
                addressBookSelectedAddress = address
            )
        }
        super.initAddressForm(address)
    }

    private fun updateWorkingUserDetails(transform: (UserDetails) -> UserDetails) {
        // Does nothing while there is no working copy.
        _uiState.update { it.copy(workingUserDetails = it.workingUserDetails?.let(transform)) }
    }

    override fun handleFormReloadResponse(response: FullForm) {
        super.handleFormReloadResponse(response)

        // After the base class has handled the reloaded form, fills the phone dial code picker
        // from it.
        populateTelephonePicker(fullForm.form)
    }

    fun deleteAddress(address: Address) {
        this.toggleSpinner(true)
        // The list is captured before the request, and on success the address is removed from that
        // snapshot rather than from the current list.
        val nextAddresses = _uiState.value.addressBookList
        val addressId = address.addressId ?: return
        // A failure only hides the spinner, leaving the list unchanged.
        settingsRestClient.deleteAddress(
            addressId,
            { _uiState.update { it.copy(isLoading = false, addressBookList = nextAddresses - address) } },
            { toggleSpinner(false) },
        )
    }
}
