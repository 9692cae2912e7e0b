package app.session

import app.core.AppPreferences
import app.logging.CompositeLogger
import settings.NNSettingsString
import app.secure.AesGcmKeyStore
import app.secure.PasswordStore
import app.settings.CountryCodesFetcher
import app.tracking.AnalyticsTrackingDelegate
import app.util2.orFalse
import app.util2.toSHA256
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import com.norralix.android.account.login.model.AccountDetails

/**
 * Manages user credentials stored in encrypted storage.
 * This class provides methods to store, retrieve, and manage sensitive user information such as username, name, phone number, etc.
 */
object CredentialsStore {

    /** The store itself, for callers (Java too) that write CredentialsStore.instance. */
    @JvmField
    val instance: CredentialsStore = this

    /**
     * Every key store is initialised eagerly on first access of this object. The keys double as
     * the plain preference names migrated in init. A key not listed here is ignored by saveField
     * and read as "" by loadField.
     */
    private val fieldsByKey: Map<String, AesGcmKeyStore> = mapOf(
        "firstName" to AesGcmKeyStore("firstName").also { it.init() },
        "lastName" to AesGcmKeyStore("lastName").also { it.init() },
        "phoneCountry" to AesGcmKeyStore("phoneCountry").also { it.init() },
        "phoneNumber" to AesGcmKeyStore("phoneNumber").also { it.init() },
        "phonePrefix" to AesGcmKeyStore("phonePrefix").also { it.init() },
        "salutation" to AesGcmKeyStore("salutation").also { it.init() },
        "username" to AesGcmKeyStore("username").also { it.init() },
        "userIdString" to AesGcmKeyStore("userIdString").also { it.init() }
    )

    /**
     * Kotlin runs initializers in textual order, so this block must stay below fieldsByKey or the
     * map would still be null here.
     */
    init {
        // Migrate data from the plain preferences into the encrypted keystore, then
        // remove the plain copies. Afterwards the keys are gone from prefs.
        for (key in fieldsByKey.keys) {
            if (AppPreferences.contains(key)) {
                // saveField never throws, so the plain copy is always removed afterwards. A failed
                // encryption leaves the field empty, and a null pref value clears the key store.
                saveField(key, AppPreferences.getString(key))
                AppPreferences.remove(key)
            }
        }
    }

    // region Generic encrypted field accessors

    private fun saveField(key: String, value: String?): Unit? {
        // A null result means the key is unknown. Unit means the key was handled, even if
        // encryption failed.
        val keyStore = fieldsByKey[key] ?: return null
        // A null value clears the stored data instead of encrypting anything.
        if (value != null) {
            try {
                keyStore.encrypt(value)
            } catch (e: Exception) {
                CompositeLogger.logEvent("Credentials crypto: encryption failed")
            }
        } else {
            keyStore.clearData()
        }
        return Unit
    }

    /**
     * This never throws. An unknown key, absent data or a decryption failure all yield "".
     */
    private fun loadField(key: String): String {
        return try {
            fieldsByKey[key]?.decrypt()
        } catch (e: Exception) {
            null
        } ?: ""
    }

    // endregion

    fun loadUsername(): String = loadField("username")

    /**
     * @return    The SHA 256 hash of the username, or an empty string if no username is saved
     */
    fun loadHashedUsername(): String = loadUsername().takeIf { it.isNotEmpty() }?.toSHA256().orEmpty()

    fun loadFirstName(): String = loadField("firstName")

    fun loadLastName(): String = loadField("lastName")

    fun loadSalutation(): String = loadField("salutation")

    fun loadPhoneCountry(): String = loadField("phoneCountry")

    fun loadPhonePrefix(): String = loadField("phonePrefix")

    fun loadPhoneNumber(): String = loadField("phoneNumber")

    fun loadUserId(): String = loadField("userIdString")

    /** The gender chosen in the profile, kept in the plain preference "gender"; "" when none. */
    fun loadGender(): String = AppPreferences.getString("gender")

    /**
     * Failures are reported to analytics and read as an empty password.
     */
    fun loadPassword(): String {
        return try {
            PasswordStore.loadPassword()
        } catch (e: Exception) {
            AnalyticsTrackingDelegate.logException("load_password_failed", e)
            ""
        }
    }

    /**
     * @return    The users saved state of "Remember my password on this device"
     */
    fun loadPasswordPreference(): Boolean = AppPreferences.getBoolean("rememberpassword", true)

    /**
     * Fetches the country codes used to update the saved phone prefix
     */
    private val updater = CountryCodesFetcher()

    fun getPhonePrefix(phoneCountry: String? = null): String {
        // Refetches when no prefix is saved or a non-empty country is given. Fetch errors are
        // ignored.
        if (loadPhonePrefix().isEmpty() || phoneCountry?.isNotEmpty().orFalse()) {
            // When the lookup yields null, saveField clears the saved prefix.
            updater.invoke({ countryCodes -> saveField("phonePrefix", countryCodes.dialCodeCountryList?.get(phoneCountry ?: "")?.dialCode) }, {})
        }

        // This reads the store again, so it includes the fetched prefix only if the callback has
        // already run.
        return loadPhonePrefix()
    }

    // region Save and Update Methods
    /**
     * Saves the login credentials and settings
     *
     * @param map    The userdata to save
     * @param email    The email to save
     * @param password    The password to save
     * @param rememberme    Whether we should remember the password
     */
    fun setUserPrefs(map: Map<String, String>, rememberme: Boolean, email: String, password: String) {
        saveField("salutation", map["{TITLE}"])
        saveUsername(email)
        saveField("firstName", map["{FIRSTNAME}"])
        saveField("lastName", map["{LASTNAME}"])
        // saveLoggedInStatus deletes the stored password, so savePassword must come after it or
        // the new password would be wiped.
        saveLoggedInStatus(rememberme)

        if (rememberme) {
            savePassword(password)
        }
    }

    fun saveUsername(username: String?) = saveField("username", username)

    /**
     * Saves the given account details
     *
     * @param details The details to save
     */
    fun saveAccountDetails(details: AccountDetails) {
        // Also refreshes the prefix for the new country before phoneCountry itself is stored
        // below.
        getPhonePrefix(details.phoneCountry)

        saveField("firstName", details.firstName)
        saveField("lastName", details.lastName)
        saveField("salutation", details.salutation)
        saveUsername(details.email)
        saveField("phoneCountry", details.phoneCountry)
        saveField("phoneNumber", details.phoneNumber)
    }

    /**
     * Saves the id and logged in status to the device
     *
     * @param userId    The user's id retrieved from the cached details
     * @param rememberme    Whether we should save it to the device or not
     * @param password    The password to save
     */
    fun saveAccountDetails(userId: String?, rememberme: Boolean, password: String) {
        saveField("userIdString", userId)
        // Same order as setUserPrefs: the status update deletes the password before it is saved
        // again.
        saveLoggedInStatus(rememberme)
        if (rememberme) {
            savePassword(password)
        }
    }

    /**
     * Saves the logged in status of the user
     *
     * @param isLoggedIn    Whether the user is logged in or not
     */
    fun saveLoggedInStatus(isLoggedIn: Boolean) {
        // Any status change drops the stored password. Callers re-save it afterwards when
        // required.
        deletePassword()
        AppPreferences.putBoolean("rememberpassword", isLoggedIn)
    }

    fun savePassword(password: String) {
        try {
            PasswordStore.savePassword(password)
        } catch (e: Exception) {
            AnalyticsTrackingDelegate.logException("save_password_failed", e)
        }
    }
    // endregion

    /**
     * Check if user has valid credentials
     *
     * @return if user has valid credentials or not
     */
    fun hasCredentials(): Boolean {
        // Requires both a non-empty username and a stored password.
        return loadUsername().isNotEmpty() && PasswordStore.passwordExists()
    }

    /**
     * Deletes the saved password
     */
    fun deletePassword(): Boolean {
        return PasswordStore.deletePassword()
    }

    /**
     * Delete all saved user data
     */
    fun deleteSavedData() {
        deletePassword()

        val fields = listOf("username", "firstName", "lastName", "salutation", "userIdString", "phoneCountry", "phonePrefix", "phoneNumber")
        for (key in fields) {
            fieldsByKey[key]?.clearData()
        }
    }

    /**
     * Adds the default gender entry to the content filter
     */
    fun addGenderToContentFilter() {
        val genderFilter = mutableListOf(NNSettingsString("AccountGenderEverythingDefaultValue"))
        ContentFilterStore.getInstance().addFilter(NNSettingsString("UserPreferenceFilterGenderKey"), genderFilter.joinToString(","))
    }
}
