/*
 * Builds and sends the settings screen's requests through SFRequest: account deletion, address
 * book fetch, add, edit and remove, payment cards, the settings layout and user details. Each
 * method names an API key, passes any placeholder replacements, and reports through success and
 * failure callbacks. deletePaymentCard is the exception: it suspends and returns the synchronous
 * result instead.
 */
package settings.ui

import actions2.FilePaths
import settings.NNSettingsInt
import app.session.CredentialsStore
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.SFRequest
import com.norralix.android.account.login.model.AccountDetails
import com.norralix.android.settings.addressbook.model.AddressResponse
import com.norralix.android.settings.model.AccountDeletionResponse
import com.norralix.android.settings.model.CardList
import com.norralix.android.settings.model.PaymentCard
import com.norralix.android.settings.model.SettingsLayout

object SettingsRepository {

    fun deleteAccount(success: () -> Unit, failure: () -> Unit) {
        val credentialsStore = CredentialsStore
        val username = credentialsStore.loadUsername()
        val firstName = credentialsStore.loadFirstName()
        val lastName = credentialsStore.loadLastName()
        // The name joins first and last with a space, for example "Ann Lee", and the username is
        // sent as {EMAIL}.
        val name = "$firstName $lastName"
        SFRequest(AccountDeletionResponse::class.java)
            .apiKey("AccountDeletion")
            .replacements(mapOf("{NAME}" to name, "{EMAIL}" to username))
            .listener { response -> if (response.success) success() else failure() }
            .errorListener { failure() }
            .go()
    }

    fun fetchAddresses(success: (AddressResponse?) -> Unit, failure: () -> Unit) {
        SFRequest.init(AddressResponse::class.java)
            .apiKey("APIAddressBook")
            .listener { success(it) }
            .errorListener { failure() }
            .go()
    }

    fun fetchPaymentCards(success: (CardList?) -> Unit, failure: () -> Unit) {
        SFRequest.init(CardList::class.java)
            .apiKey("APIPaymentCards")
            .listener { success(it) }
            .errorListener { failure() }
            .go()
    }

    /**
     * isEdit picks the edit or add key. Unlike the other callback methods, the error is passed on
     * to failure rather than dropped.
     */
    fun submitAddress(isEdit: Boolean, subs: Map<String, String>, success: () -> Unit, failure: (Throwable?) -> Unit) {
        SFRequest.init(Unit::class.java)
            .apiKey(if (isEdit) "APIAddressBookEdit" else "APIAddressBookAdd")
            .replacements(subs)
            .listener { success() }
            .errorListener { failure(it) }
            .go()
    }

    fun fetchSettings(success: (SettingsLayout?) -> Unit, failure: () -> Unit) {
        SFRequest.init(SettingsLayout::class.java)
            .apiKey("SettingsJsonRemote")
            .listener { success(it) }
            .errorListener { failure() }
            .managed(FilePaths.SETTINGS_FILE, NNSettingsInt("SettingsJsonDate"))
            .go()
    }

    fun saveUserDetails(
        userDetails: UserDetails,
        countryCode: String,
        success: (AccountDetails?) -> Unit,
        failure: (String?) -> Unit
    ) {
        // phonePrefix and username are not sent, and the phone country comes from countryCode
        // instead.
        val subs = mutableMapOf<String, String>()
        subs["{FIRSTNAME}"] = userDetails.firstName
        subs["{LASTNAME}"] = userDetails.lastName
        subs["{TITLE}"] = userDetails.salutation
        subs["{PHONE}"] = userDetails.phoneNumber
        subs["{PHONECOUNTRY}"] = countryCode
        SFRequest.init(AccountDetails::class.java)
            .apiKey("APIAccountEditDetails")
            .replacements(subs)
            .listener { success(it) }
            .errorListener(SettingsErrorCallback(failure, 0))
            .go()
    }

    /**
     * Suspends until the request completes and returns its SyncResponse, so the caller handles the
     * outcome.
     */
    suspend fun deletePaymentCard(card: PaymentCard): SyncResponse<Unit> {
        val url = SFRequest.init(Unit::class.java).apiKey("APIDeletePaymentCard")
        val replacement = card.cardId
        // A card with a null id sends an empty string for the placeholder.
        return url.replacement("{SECURED_DATA_STORE_ID}", replacement ?: "").sync()
    }

    fun deleteAddress(addressId: String, success: () -> Unit, failure: () -> Unit) {

        SFRequest.init(Unit::class.java)
            .apiKey("APIAddressBookRemove")
            .replacement("{ADDRESSID}", addressId)
            .listener { success() }
            .errorListener { failure() }
            .go()
    }
}
