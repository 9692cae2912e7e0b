/*
 * Immutable snapshot of the whole settings screen, which the handlers replace through copy. Each
 * copy changes a few fields and keeps the rest. Its defaults describe the first state: main
 * screen, every CTA status READY, not loading, empty collections and no selections, alerts or
 * details.
 */
package settings.ui

import app.telnora.SubmissionStatus
import com.norralix.android.settings.BottomSheet
import com.norralix.android.settings.addressbook.model.AddEditAddressBookCountryCode
import com.norralix.android.settings.addressbook.model.Address
import com.norralix.android.settings.model.CardList
import com.norralix.android.settings.model.PaymentCard
import com.norralix.android.settings.model.SettingsSection

/**
 * The working fields (workingCardSet, workingSelectedDialCode, workingUserDetails) sit beside
 * cardList, selectedDialCode and userDetails. The card handlers reset workingCardSet whenever
 * cardList is set, to the fetched cards on success and to empty on failure.
 */
data class SettingsUiState(
    val accountDeletionCtaStatus: SubmissionStatus = SubmissionStatus.READY,
    val addressBookCTAStatus: SubmissionStatus = SubmissionStatus.READY,
    val addressBookIsEdit: Boolean = false,
    val addressBookList: List<Address> = emptyList(),
    val addressBookSelectedAddress: Address? = null,
    val alertMessage: String? = null,
    val bottomSheetType: BottomSheet? = null,
    val cardList: CardList? = null,
    val currentScreen: SettingsScreen = SettingsScreen.MAIN,
    val diagnosticItems: List<DiagnosticItem> = emptyList(),
    val dialCodeList: List<AddEditAddressBookCountryCode> = emptyList(),
    val editDetailsCTAStatus: SubmissionStatus = SubmissionStatus.READY,
    val isLoading: Boolean = false,
    val paymentCardCtaStatus: SubmissionStatus = SubmissionStatus.READY,
    val sections: List<SettingsSection> = emptyList(),
    val selectedAddress: Address? = null,
    val selectedDialCode: AddEditAddressBookCountryCode? = null,
    val settingsFormErrors: Set<SettingsFormError> = emptySet(),
    val showAlert: ShowAlert? = null,
    val userDetails: UserDetails? = null,
    val workingCardSet: Set<PaymentCard> = emptySet(),
    val workingSelectedDialCode: AddEditAddressBookCountryCode? = null,
    val workingUserDetails: UserDetails? = null,
)
