/*
 * Builds the settings UI in Compose and runs the one-off actions its view model emits. onCreate
 * installs a ComposeView that draws SettingsComposable, starts collecting
 * settingsViewModel.actions into executeAction, and then requests the settings. SettingsComposable
 * reads the view model's state flows and uses them to choose a screen and a sheet. Two effects
 * keep the sheet's visibility and the state's bottomSheetType in step in both directions. The
 * password and cookies sheets have their own view models, while the address screens and the
 * postcode sheet send their events back to the settings view model.
 */
package com.norralix.android.settings

import addressform.AddressRestClient
import addressform.RestFormsRepository
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.addressbook.AddEditAddressFormUI
import app.account.PasswordFormRenderer
import app.addressbook.AddressBookUI
import app.telnora.SubmissionStatus
import app.dialog.DialogController
import app.settings.CountryCodesFetcher
import app.versioncheck.VersionCheck
import app.util2.observeFlow
import app.util2.toast
import com.norralix.android.account.password.UpdatePasswordFormViewModel
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.settings.addressbook.model.Address
import com.norralix.android.settings.addressbook.model.AddressLookupResponse
import com.norralix.android.settings.model.PaymentCard
import cookiemanagement.composable.CookieCategoryBottomSheet
import cookies.CookieViewModel
import forms.composable.FormsLayout
import forms.composable.PostcodeSelectionBottomSheetContent
import forms.composable.PostcodeSelectionBottomSheetHeader
import kotlinx.coroutines.launch
import settings.NNSettingsString
import settings.composable.AddressFormCTA
import settings.composable.PaymentCardBottomSheetContent
import settings.composable.SettingsUI
import settings.ui.SettingsClickHandler
import settings.ui.SettingsRepository
import settings.ui.SettingsScreen
import settings.ui.ShowAlert
import settings.compose.rememberSettingString
import views.bottomSheets.composable.BottomSheetContent
import views.composable.CtaPrimaryButton
import views.composable.LayoutSlidingTransition

/**
 * Hosts the settings page: the settings list, the address book and its add/edit form (picked by the
 * state's currentScreen), and the settings bottom sheets (picked by bottomSheetType). Actions from
 * the view model are run here.
 */
class SettingsActivity : SFBridgeActivity() {

    companion object {
        const val DEFAULT_VALUE = 0

        fun createIntent(context: Context): Intent = Intent(context, SettingsActivity::class.java)
    }

    /**
     * Created through the view model's own factory with the address client, settings repository,
     * country code fetcher and forms repository, so the same instance survives configuration
     * changes.
     */
    val settingsViewModel: SettingsViewModel by viewModels {
        SettingsViewModel.createSettingsViewModelFactory(
            AddressRestClient,
            SettingsRepository,
            CountryCodesFetcher(),
            RestFormsRepository,
        )
    }

    /** The same view model, under the name the address callbacks use. */
    val viewModel: SettingsViewModel get() = settingsViewModel

    /**
     * Holds the change-password form, which executeAction starts and the change-password sheet
     * draws and submits.
     */
    val passwordViewModel: UpdatePasswordFormViewModel by viewModels()

    /** Backs the cookies sheet; init() runs each time the sheet opens. */
    val cookiesViewModel: CookieViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole page is one ComposeView; everything below Content is driven by state flows,
        // not by views.
        setContentView(ComposeView(this).apply { setContent { this@SettingsActivity.Content() } })
        // The action collector is attached before fetchSettings is called below, so it is already
        // running when the fetch begins.
        observeFlow(settingsViewModel.actions, ::executeAction)
        settingsViewModel.fetchSettings()
    }

    @Composable
    fun Content() {
        SettingsComposable()
    }

    private fun executeAction(action: SettingsAction) {
        when (action) {
            SettingsAction.CheckAppVersion -> checkAppVersion()
            // Starts the password form by its form name; the sheet then renders whatever form
            // state the password view model exposes.
            SettingsAction.StartPasswordForm -> passwordViewModel.startForm("ChangePasswordForm")
            // Routed through performAction as an action string, in the same way row clicks are
            // handled below.
            SettingsAction.NavigateToQaSettings -> performAction("NN4MSF::GOTO_QA")
            is SettingsAction.CopyToClipboard -> {
                (getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
                    ?.setPrimaryClip(ClipData.newPlainText(null, action.value))
                // The toast shows even when the clipboard service is not a ClipboardManager,
                // because the safe cast then skips the copy silently.
                toast(NNSettingsString("SettingsCopiedToClipboardMessage"))
            }
            is SettingsAction.HandleRowClickAction -> performAction(action.action)
            is SettingsAction.ShowToast -> toast(action.message)
        }
    }

    /**
     * Up to date shows a toast; an available or required update shows its changes, one per line,
     * with a button that opens the Play Store page.
     */
    private fun checkAppVersion() {
        // The result arrives in a callback. A dialog is built with this activity as its context.
        VersionCheck.retrieveVersionCheckAsync { result ->
            when (result) {
                VersionCheck.VersionCheckResult.UpToDate -> toast(NNSettingsString("VersionUpToDateMessage"))
                is VersionCheck.VersionCheckResult.VersionCheckDialog -> DialogController(this)
                    .setMessage(result.changes.joinToString("\n"))
                    .setPositiveButton(NNSettingsString("DefaultAlertViewUpdateTitle"), SettingsClickHandler(this, 2))
                    .setNegativeButton(NNSettingsString("DefaultAlertViewSkiptitle"))
                    .show()
                // A null result shows nothing at all: no toast and no dialog.
                null -> Unit
            }
        }
    }

    /**
     * Opt-in is required because ModalBottomSheetLayout and its state belong to an experimental
     * Material API.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun SettingsComposable() {
        // The settings and address form states use plain collectAsState. The forms and password
        // states below are lifecycle-aware and stop collecting while the activity is stopped.
        val settingsState = settingsViewModel.settingsUIState.collectAsState()
        val addressFormsState = settingsViewModel.addressFormsUIState.collectAsState()
        val formsState = settingsViewModel.formsViewModelState.collectAsStateWithLifecycle()
        val updatePasswordState = passwordViewModel.updatePasswordUIState.collectAsStateWithLifecycle()
        val passwordFormsState = passwordViewModel.formsViewModelState.collectAsStateWithLifecycle()
        val coroutineScope = rememberCoroutineScope()
        // Starts hidden, and skipHalfExpanded makes show() go straight to fully expanded.
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
        val state by settingsState

        // The sheet follows the state's bottomSheetType: a type shows it, null hides it.
        LaunchedEffect(state.bottomSheetType) {
            if (state.bottomSheetType != null) sheetState.show() else sheetState.hide()
        }
        // A sheet dismissed by the user clears the type in the view model.
        LaunchedEffect(sheetState.isVisible) {
            // Example: a type is set, so the sheet shows and isVisible becomes true, and this
            // effect does nothing. The user swipes the sheet away, isVisible becomes false while
            // the type is still set, so the type is cleared. The effect above then calls hide() on
            // a sheet that is already hidden.
            if (!sheetState.isVisible && state.bottomSheetType != null) settingsViewModel.updateBottomSheetState(null)
        }

        Surface {
            // onDismiss only hides the sheet. Clearing bottomSheetType then happens through the
            // isVisible effect, not directly.
            ModalBottomSheetLayout(
                sheetState = sheetState,
                sheetContent = {
                    SettingsBottomSheet(
                        state.bottomSheetType,
                        onDismiss = { coroutineScope.launch { sheetState.hide() } },
                        updatePasswordState = updatePasswordState.value,
                        passwordFormsState = passwordFormsState.value,
                        addressLookupResponse = addressFormsState.value.addressLookupResponse,
                    )
                },
            ) {
                // Re-keyed on currentScreen, so changing the screen in the view model animates
                // between the screens.
                LayoutSlidingTransition(targetState = state.currentScreen) { screen ->
                    // The screen is picked by ordinal: the list, the address book, then the form.
                    when (screen) {
                        SettingsScreen.MAIN -> SettingsUI(state, settingsViewModel::onEvent)
                        // Editing goes through editAddress, which prepares the form first.
                        // Deleting goes straight to the view model.
                        SettingsScreen.ADDRESS_BOOK -> AddressBookUI(
                            state.addressBookList,
                            ::editAddress,
                            settingsViewModel::deleteAddress,
                        )
                        SettingsScreen.ADDRESS_BOOK_ADD_EDIT -> AddEditAddressFormUI(
                            formsState.value,
                            addressFormsState.value,
                            state,
                            settingsViewModel::onFormsEvent,
                            settingsViewModel::onAddressEvent,
                        )
                    }
                }
            }
        }
    }

    /** Opens the add/edit form filled with [address]; null opens an empty form that adds one. */
    private fun editAddress(address: Address?) {
        // The address form is filled and started before navigating, so the add/edit screen opens
        // on the prepared form state.
        settingsViewModel.initAddressForm(address)
        settingsViewModel.startForm("CheckoutAddAddressForm", true)
        settingsViewModel.onEvent(SettingsEvent.NavigateTo(SettingsScreen.ADDRESS_BOOK_ADD_EDIT))
    }

    @Composable
    private fun SettingsBottomSheet(
        bottomSheetType: BottomSheet?,
        onDismiss: () -> Unit,
        updatePasswordState: UpdatePasswordFormViewModel.FormUiState,
        passwordFormsState: addressform.FormViewModel.FormsViewModelState,
        addressLookupResponse: AddressLookupResponse?,
    ) {
        // Collects settingsUIState again here, so that card, deletion and edit-details state come
        // from the latest value.
        val state by settingsViewModel.settingsUIState.collectAsState()
        when (bottomSheetType) {
            BottomSheet.AccountDeletionBottomSheet -> AccountDeletionBottomSheet(state.accountDeletionCtaStatus, onDismiss)
            BottomSheet.ChangePasswordBottomSheet -> ChangePasswordBottomSheet(updatePasswordState, passwordFormsState, onDismiss)
            BottomSheet.CookiesBottomSheet -> CookiesBottomSheet(onDismiss)
            BottomSheet.PaymentCardsBottomSheet -> PaymentCardBottomSheet(state.workingCardSet, state.paymentCardCtaStatus, onDismiss)
            // This sheet gets the whole state and onEvent, but no onDismiss.
            BottomSheet.EditDetailsBottomSheet -> settings.composable.SettingsEditDetailsBottomSheet(state, settingsViewModel::onEvent)
            BottomSheet.SelectPostcodeBottomSheet -> PostcodeLookupBottomSheet(
                addressLookupResponse,
                rememberSettingString("AddressBookPostcodeSaveCTA"),
                "SETTINGS_ADDRESS_ADD_CTA",
                { settingsViewModel.onAddressEvent(addressform.AddressFormAction.PostcodeLookup(it)) },
                { settingsViewModel.onAddressEvent(addressform.AddressFormAction.AddressSelected(it)); settingsViewModel.updateBottomSheetState(null) },
                onDismiss,
            )
            // While hidden, the sheet has no content.
            null -> Unit
        }
    }

    /** The CTA opens the delete confirmation alert; the alert's positive button deletes. */
    @Composable
    private fun AccountDeletionBottomSheet(ctaStatus: SubmissionStatus, onDismiss: () -> Unit) {
        // This sheet has only a title and a CTA. Its labels change with the deletion's
        // SubmissionStatus.
        BottomSheetContent(
            titleKey = "SettingsAccountDeletionTitle",
            footer = {
                AddressFormCTA(
                    ctaStatus,
                    "SettingsAccountDeletionApplyButtonLabel",
                    "SettingsAccountDeletionSendingButtonLabel",
                    "SettingsAccountDeletionSuccessButtonLabel",
                    "SettingsAccountDeletionErrorButtonLabel",
                ) { settingsViewModel.onEvent(SettingsEvent.AlertOpen(ShowAlert.DELETE)) }
            },
            onDismiss = onDismiss,
        )
    }

    /** The CTA follows the password form's status and submits the password form. */
    @Composable
    private fun ChangePasswordBottomSheet(
        updatePasswordState: UpdatePasswordFormViewModel.FormUiState,
        passwordFormsState: addressform.FormViewModel.FormsViewModelState,
        onDismiss: () -> Unit,
    ) {
        // The form's fields come from passwordFormsState, and its events go to the password view
        // model rather than to the settings one.
        BottomSheetContent(
            titleKey = "SettingsChangePasswordTitle",
            content = {
                FormsLayout(
                    formsUIState = passwordFormsState,
                    onEvent = passwordViewModel::onFormsEvent,
                    formUIState = PasswordFormRenderer(passwordFormsState),
                )
            },
            footer = {
                AddressFormCTA(
                    updatePasswordState.ctaStatus,
                    "SettingsChangePasswordApplyButtonLabel",
                    "SettingsChangePasswordSendingButtonLabel",
                    "SettingsChangePasswordSuccessButtonLabel",
                    "SettingsChangePasswordErrorButtonLabel",
                    callback = SettingsClickHandler(this, 1),
                )
            },
            onDismiss = onDismiss,
        )
    }

    /** Saving consents to the toggled categories and closes the sheet. */
    @Composable
    private fun CookiesBottomSheet(onDismiss: () -> Unit) {
        // Keyed on Unit, so init runs once each time this sheet enters composition, and not on
        // every recomposition.
        LaunchedEffect(Unit) { cookiesViewModel.init() }
        val cookiesState by cookiesViewModel.uiState.collectAsState()
        BottomSheetContent(
            titleKey = "ManageCookiesTextTitle",
            content = { CookieCategoryBottomSheet(cookiesState, cookiesViewModel::toggleCategory) },
            footer = {
                CtaPrimaryButton(
                    text = rememberSettingString("CookiesSavePreferencesButtonText"),
                    testTag = "SETTINGS_COOKIES_SAVE_CTA",
                ) {
                    // Preferences are saved before the sheet is asked to hide.
                    cookiesViewModel.savePreferences()
                    onDismiss()
                }
            },
            onDismiss = onDismiss,
        )
    }

    /** Removing a card only edits the working set; the CTA submits the deletions. */
    @Composable
    private fun PaymentCardBottomSheet(workingCardSet: Set<PaymentCard>, ctaStatus: SubmissionStatus, onDismiss: () -> Unit) {
        // Removed cards leave workingCardSet through a RemovePaymentCard event; nothing is sent
        // until the CTA is pressed.
        BottomSheetContent(
            titleKey = "SettingsPaymentCardTitle",
            content = {
                PaymentCardBottomSheetContent(workingCardSet) { settingsViewModel.onEvent(SettingsEvent.RemovePaymentCard(it)) }
            },
            footer = {
                AddressFormCTA(
                    ctaStatus,
                    "SettingsPaymentCardApplyButtonLabel",
                    "SettingsPaymentCardSendingButtonLabel",
                    "SettingsPaymentCardSuccessButtonLabel",
                    "SettingsPaymentCardErrorButtonLabel",
                    callback = SettingsClickHandler(this, 0),
                )
            },
            onDismiss = onDismiss,
        )
    }

    /**
     * The header's search field sends each query to [onQueryChange]; the CTA is enabled once an
     * address is picked and sends that address to [onSelect].
     */
    @Composable
    private fun PostcodeLookupBottomSheet(
        response: AddressLookupResponse?,
        label: String,
        testTag: String,
        onQueryChange: (String) -> Unit,
        onSelect: (String) -> Unit,
        onDismiss: () -> Unit,
    ) {
        // The pick is remembered only while the sheet is composed, so opening the sheet again
        // starts with nothing selected.
        var selected by remember { mutableStateOf<String?>(null) }
        BottomSheetContent(
            header = { _, _ -> PostcodeSelectionBottomSheetHeader(onQueryChange, onDismiss) },
            content = { PostcodeSelectionBottomSheetContent(response, selected) { selected = it } },
            footer = {
                CtaPrimaryButton(text = label, enabled = selected != null, testTag = testTag) {
                    // The null check guards the call even though the button is already disabled
                    // while nothing is selected.
                    selected?.let(onSelect)
                }
            },
            onDismiss = onDismiss,
        )
    }
}
