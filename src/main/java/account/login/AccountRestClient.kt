package account.login

import app.core.AppPreferences
import app.graph.SuperGraphManager
import app.graph.WaitingRoomException
import app.logging.CompositeLogger
import app.mapping.RemoteConfig
import app.session.CredentialsStore
import settings.NNSettingsString
import app.util2.jsonEncode
import app.util2.orFalse
import app.util2.then
import com.google.firebase.perf.FirebasePerformance
import com.cyrolor.framework.nnforms.form.model.CustomFormValues
import com.cyrolor.framework.nnnetwork.network.model.GenericBackendScrapeResponse
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.SFRequest
import com.norralix.android.account.login.model.AccountDetails
import com.norralix.android.account.login.model.AccountResponse
import com.norralix.android.account.login.model.AccountUserType
import com.norralix.android.account.login.model.IsUserLoggedInResponse
import com.norralix.android.settings.addressbook.model.AddressResponse
import com.norralix.android.tracking.model.SFSalesForceApiHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import membership.MembershipManager
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A singleton object that contains all of our networking needs for account services
 */
object AccountRestClient {

    /** Defines the state of the login request; setting it also updates [loginLastChecked] */
    var userLoggedIn: Boolean = false
        set(value) {
            field = value

            // Any assignment, even of an unchanged value, stamps the current time, so
            // loginLastChecked records the last time the state was set, not when it last changed.
            loginLastChecked = System.currentTimeMillis()
        }

    /** Defines the type of access granted to the user  */
    var userType: AccountUserType = AccountUserType.GENERIC
        private set

    /** Tracks the last time the login state was set */
    var loginLastChecked: Long = 0
        private set

    var isUserLoggedInDeferred: Deferred<Boolean>? = null
    private var userLoggedInDeferred: Deferred<Boolean?>? = null
    /**
     * Keyed by retryCount so that a retry started from inside an in-flight attempt (key 0 calls
     * key 1) never awaits its own deferred and deadlocks.
     */
    private val deferredLogins = linkedMapOf<Int, Deferred<LoginResult>?>()

    /**
     * Callbacks passed to isUserLoggedIn and login run on the main thread; the network work moves
     * to IO through withContext.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    var guestSessionStarting = false

    private suspend fun isUserLoggedInSync(): Boolean? = withContext(Dispatchers.IO) {
        //Perform the request synchronously.
        val response = SFRequest.init(IsUserLoggedInResponse::class.java)
            .apiKey("APIUserLoggedInStatus")
            .sync()

        // A failed request reports false without changing userLoggedIn or userType.
        val loggedInResponse = (response as? SyncResponse.Success<*>)?.response as? IsUserLoggedInResponse
            ?: return@withContext false

        handleLoggedInResponseNorralixPlus(loggedInResponse)
        // The session's user id (the guest's, kept by checkForAuth for the wishlist merge at sign-in).
        AppPreferences.putString("WCSUserID", loggedInResponse.basicInfo?.runAsId ?: "")

        return@withContext handleAmILoggedInResponse(checkIfLoggedIn(loggedInResponse))
    }

    /**
     * Checks to see whether the user is logged in, returning the state as a boolean through the [callback] function parameter
     * @param callback The lambda function to be executed once the service response has been received
     */
    fun isUserLoggedIn(callback: (Boolean) -> Unit) {
        scope.launch {
            val deferred = userLoggedInDeferred

            // An in-flight check whose result is null does not end this call; it falls through and
            // starts a fresh check.
            if (deferred != null) {
                deferred.await()?.let {
                    callback(it)
                    return@launch
                }
            }

            userLoggedInDeferred = async { isUserLoggedInSync() }
            // A null result means the re-login hit the waiting room; the callback is then never
            // invoked and the deferred is cleared so the next call starts over.
            callback(userLoggedInDeferred?.await() ?: run {
                userLoggedInDeferred = null
                return@launch
            })
            userLoggedInDeferred = null
        }
    }

    /**
     * Helper function that is used to dissect the response and check the user type
     *
     * @param response The [IsUserLoggedInResponse] that contains the users status
     *
     * @return A boolean that defines the state of whether the user is logged in or not
     */
    private suspend fun checkIfLoggedIn(response: IsUserLoggedInResponse): Boolean {
        CompositeLogger.logBreadcrumb("User type: ${response.type}")

        userType = response.type

        return when (userType) {
            AccountUserType.REGISTERED -> {
                SuperGraphManager.checkForAuth(false)

                return true
            }
            // Stored credentials skip the guest session here because handleAmILoggedInResponse
            // will log in again with them.
            AccountUserType.REGISTERED_PARTIALLY_AUTHENTICATED -> {
                CompositeLogger.logBreadcrumb("Registered partial auth, clear session")
                clearLoggedInSession()

                if (!CredentialsStore.hasCredentials()) {
                    CompositeLogger.logBreadcrumb("Registered partial auth, no credentials")
                    startGuestSession()
                }

                false
            }
            AccountUserType.GUEST -> {
                SuperGraphManager.checkForAuth(true)

                false
            }
            AccountUserType.GUEST_PARTIALLY_AUTHENTICATED -> {
                CompositeLogger.logBreadcrumb("Guest partial auth")
                clearGuestSession()
                startGuestSession()

                return false
            }
            AccountUserType.GENERIC -> {

                CompositeLogger.logBreadcrumb("Generic user, start guest session")
                startGuestSession()

                return false
            }
        }
    }

    /**
     * Picks the user's valid Norralix+ subscription, preferring the global one, and stores its formatted expiry date
     *
     * @param response The [IsUserLoggedInResponse] that contains the users subscriptions
     */
    private suspend fun handleLoggedInResponseNorralixPlus(response: IsUserLoggedInResponse) {
        // ifEmpty turns an empty match into null, so no valid subscription and no subscriptions at
        // all take the same path.
        val validSubscriptions = response.norralixPlus?.filter {
            RemoteConfig.delegate.list("SelfridgePlusValidSubscriptionStatusList", emptyList<String>(), String::class.java)
                .contains(it.subscriptionStatus)
        }?.ifEmpty { null }

        // A global subscription wins over a UK/EU one when both are valid.
        val subscription = validSubscriptions?.firstOrNull { it.subscriptionType == NNSettingsString("NorralixPlusSubscriptionGolbalStatus") }
            ?: validSubscriptions?.firstOrNull { it.subscriptionType == NNSettingsString("NorralixPlusSubscriptionUkEuStatus") }

        // The subscription set here is kept only if an expiry string is stored; a missing, empty
        // or unparseable end date falls through and resets it to null.
        if (subscription != null) {
            withContext(Dispatchers.Main) {
                MembershipManager.norralixPlusSubscription = subscription
            }

            val expiry = subscription.subscriptionEnd?.ifEmpty { null }?.let { subscriptionEnd ->
                try {
                    // A fixed locale keeps parsing and formatting of month or day names
                    // independent of the device language.
                    val locale = Locale.UK

                    SimpleDateFormat(NNSettingsString("NorralixPlusExpiryDateInputFormat"), locale).parse(subscriptionEnd)?.let { date ->
                        SimpleDateFormat(NNSettingsString("NorralixPlusExpiryDateOutputFormat"), locale).format(date)
                    }
                } catch (e: Exception) {
                    null
                }
            }

            if (expiry != null) {
                AppPreferences.putString("NorralixPlusExpiry", expiry)
                return
            }
        }

        withContext(Dispatchers.Main) {
            MembershipManager.norralixPlusSubscription = null
        }
    }

    /**
     * Main login request, hooks to the business logic to login the users credentials
     *
     * @param username The users username
     * @param password The users password
     * @param rememberMe Whether or not to remember the user
     * @param success The lambda function to be executed once the service has returned the result
     * @param failure The lambda function to be executed when an error occurs
     */
    fun login(username: String, password: String, rememberMe: Boolean, success: (AccountResponse?) -> Unit, failure: (Throwable) -> Unit) {

        // Empty credentials report success with a null response and send no request.
        if (username.isEmpty() || password.isEmpty()) {
            success(null)
            userLoggedIn = false
            return
        }

        scope.launch {
            // A waiting-room result calls neither success nor failure.
            when (val response = loginSync(username = username, password = password, rememberMe = rememberMe)) {
                is LoginResult.Complete -> success(response.response)
                is LoginResult.WaitingRoom -> return@launch
                is LoginResult.LoginFailed -> {

                    response.response?.let { accountResponse ->
                        success(accountResponse)
                    } ?: run {
                        response.exception?.let { failure(it) }
                    }
                }
            }
        }
    }

    /**
     * The defaults read the stored credentials, which is how the logged-in check re-logs the user
     * in.
     */
    suspend fun loginSync(username: String = CredentialsStore.loadUsername(), password: String = CredentialsStore.loadPassword(), rememberMe: Boolean = CredentialsStore.loadPasswordPreference(), retryCount: Int = 0): LoginResult = withContext(Dispatchers.IO) {
        // Share a login that is already running for the same attempt
        val deferred = synchronized(deferredLogins) {
            deferredLogins[retryCount] ?: async { loginAsync(username, password, rememberMe, retryCount) }.also {
                deferredLogins[retryCount] = it
            }
        }

        return@withContext deferred.await().also {
            synchronized(deferredLogins) {
                if (deferredLogins[retryCount] === deferred) deferredLogins[retryCount] = null
            }
        }
    }

    sealed class LoginResult {
        data class Complete(val response: AccountResponse? = null): LoginResult()
        data class LoginFailed(val response: AccountResponse? = null, val exception: Throwable? = null): LoginResult()
        data object WaitingRoom: LoginResult()
    }

    private suspend fun loginAsync(username: String, password: String, rememberMe: Boolean, retryCount: Int): LoginResult {
        if (username.isEmpty() || password.isEmpty()) {
            userLoggedIn = false

            return LoginResult.Complete()
        }

        // The trace times only the sign-in request, not the follow-up account details fetch.
        val trace = FirebasePerformance.getInstance().newTrace("Login")

        trace.start()

        //Perform the request synchronously.
        val response = SFRequest.init(AccountResponse::class.java)
            .apiKey("APIAccountSignIn")
            .replacements(mapOf("{USERNAME}" to username, "{PASSWORD}" to password.jsonEncode()))
            .sync()

        trace.stop()

        return when (response) {
            is SyncResponse.Success -> {
                val accountResponse = response.response

                if (accountResponse.success) {
                    handleSuccessResponse(accountResponse.userId, rememberMe, password)
                    LoginResult.Complete(response.response)
                } else {
                    handleFailureResponse(response, username, password, rememberMe, retryCount)
                }
            }
            is SyncResponse.Failure -> {
                (response.exception is WaitingRoomException).then { LoginResult.WaitingRoom }
                    ?: LoginResult.LoginFailed(exception = response.exception)
            }
        }
    }

    private suspend fun handleAmILoggedInResponse(success: Boolean): Boolean? {
        userLoggedIn = success

        MembershipManager.getMembership()

        // Logs in again when credentials exist but the backend says logged out, or when the
        // backend says logged in but no user id is stored.
        if ((!success && CredentialsStore.hasCredentials()) || (success && CredentialsStore.loadUserId().isEmpty())) { //Log in again if credentials exist but the user isn't logged in, or the user id is missing.
            // WaitingRoom maps to null, which isUserLoggedIn treats as no answer.
            return loginSync().let {
                when(it) {
                    is LoginResult.Complete -> it.response?.success.orFalse()
                    is LoginResult.LoginFailed -> false
                    else -> null
                }
            }
        }

        return success
    }

    /**
     * Sends a request to clear the logged in token from the backend
     */
    suspend fun clearLoggedInSession(): Throwable? {
        val response = SFRequest.init(Unit::class.java).apiKey("APIAccountLoggedInClearSession").sync()

        return when (response) {
            is SyncResponse.Success<*> -> null
            is SyncResponse.Failure -> response.exception
        }
    }

    /**
     * Sends a request to clear the guest token from the backend
     */
    suspend fun clearGuestSession(): Throwable? {
        val response = SFRequest.init(Unit::class.java).apiKey("APIAccountGuestClearSession").sync()

        return when (response) {
            is SyncResponse.Success<*> -> null
            is SyncResponse.Failure -> response.exception
        }
    }

    /**
     * Sends a request to start the session off as a guest
     */
    suspend fun startGuestSession(): Throwable? {
        // While a guest start is in flight, further calls return null at once as if they had
        // succeeded, without sending a request.
        if (guestSessionStarting) {
            return null
        }

        guestSessionStarting = true

        val response = SFRequest.init(Unit::class.java).apiKey("APIAccountGuestStart").sync()

        guestSessionStarting = false

        return when (response) {
            is SyncResponse.Success<*> -> null
            is SyncResponse.Failure -> response.exception
        }
    }

    /**
     * Main IO function dedicated for handling the failed responses
     *
     * @param response The json response that contains the failed responses content
     * @param username The username of the user
     * @param password The password of the user
     * @param rememberMe Remember Me option
     * @param retryCount How many times we've tried logging in
     */
    private suspend fun handleFailureResponse(response: SyncResponse.Success<*>?, username: String, password: String, rememberMe: Boolean, retryCount: Int): LoginResult = withContext(Dispatchers.IO) {
        when (val errorAccount =
            ((response as? SyncResponse.Success<*>)?.response as? AccountResponse)?.errorMessage
        ) {
            AccountResponse.ACCOUNT_ALREADY_LOGGED_IN -> {
                // handle delay and retry
                if (retryCount < 1) {
                    delay(250)
                    return@withContext loginSync(username, password, rememberMe, retryCount + 1)
                } else {
                    // The throwable's message is the backend error code and is null when the
                    // response carried none.
                    CompositeLogger.logException(Throwable(errorAccount))

                    LoginResult.LoginFailed(null, Throwable(errorAccount))
                }
            }
            else -> {
                CompositeLogger.logException(Throwable(errorAccount))

                // The refused response goes back with the failure, so login() hands it to success,
                // which shows the password as incorrect.
                LoginResult.LoginFailed(response?.response as? AccountResponse, Throwable(errorAccount))
            }
        }
    }

    /**
     * Handles a successful login response
     *
     * @param customerId The customerId of the user
     * @param rememberMe Remember Me option
     * @param password The password of the user
     */
    private suspend fun handleSuccessResponse(customerId: String?, rememberMe: Boolean, password: String) {
        // Credentials are stored before auth is refreshed and the logged-in flag is set.
        CredentialsStore.saveAccountDetails(customerId, rememberMe, password)
        SuperGraphManager.checkForAuth(false)

        userLoggedIn = true
        SFSalesForceApiHelper.logEvent()

        // A failed details fetch is ignored; the login still counts as complete.
        retrieveAccountDetails()
    }

    /**
     * Fetches the signed-in user's account details in the background and stores them
     */
    fun getLoggedInUser() {
        scope.launch { retrieveAccountDetails() }
    }

    /**
     * Requests the address book and passes the number of saved addresses (0 on failure) to [completion]
     */
    fun getNumberOfAddresses(completion: (Int) -> Unit) {
        SFRequest.init(AddressResponse::class.java)
            .apiKey("APIAddressBook")
            .listener { completion(it?.addresses?.size ?: 0) }
            .errorListener { completion(0) }
            .go()
    }

    /**
     * Fetches the account details and stores them
     */
    private suspend fun retrieveAccountDetails() {
        val response = SFRequest.init(AccountDetails::class.java)
            .apiKey("APIAccountDetails")
            .sync()

        if (response is SyncResponse.Success) {
            CredentialsStore.saveAccountDetails(response.response)
        }
    }

    /**
     * Performs a change password request sequence to the backend
     */
    fun changePassword(oldPassword: String, newPassword: String, confirmPassword: String, success: () -> Unit, failure: (String?) -> Unit) {

        val map = mapOf(
            "{EMAILADDRESS}" to CredentialsStore.loadUsername(),
            "{OLD_PASSWORD}" to oldPassword,
            "{NEW_PASSWORD}" to newPassword,
            "{CONFIRM_PASSWORD}" to confirmPassword
        )

        val changePasswordRequest = SFRequest.init(JSONObject::class.java)
            .apiKey("APIChangePassword")
            .replacements(map)

        changePasswordRequest.listener {
            val status = it.optString("status")

            // Compared case-insensitively; any other status, including a missing one, goes to
            // failure with the backend message.
            if (status.equals("success", true))
                success()
            else
                failure(it.optString("message"))
        }.errorListener { failure(it.message) }.go()
    }

    /**
     * Sends a forgotten password request off to the backend
     */
    fun forgottenPassword(username: String, success: () -> Unit, failure: (String?) -> Unit) {

        val forgottenPasswordRequest = SFRequest.init(GenericBackendScrapeResponse::class.java)
            .apiKey("APIAccountForgotPassword")
            .replacement("{USERNAME}", username)

        forgottenPasswordRequest.listener {
            // A null result or null success flag calls neither callback; a false flag passes the
            // text "false" to failure.
            it?.success?.let {
                if (it)
                    success()
                else
                    failure(it.toString())
            }
        }.errorListener { failure(it.message) }.go()
    }

    /**
     * Sends the users details in order to reset the password and be saved on the session
     */
    fun resetPassword(newPassword: String, userName: String, token: String, success: () -> Unit, failure: (String?) -> Unit) {

        val map = mapOf(
            "{PASSWORDNEW}" to newPassword,
            "{TOKEN}" to token,
            "{USERNAME}" to userName
        )

        val resetPasswordRequest = SFRequest.init(AccountResponse::class.java)
            .apiKey("APIAccountResetPassword")
            .replacements(map)

        resetPasswordRequest.listener { it?.let {
            if (it.success)
                success()
            else
                failure(it.errorMessage)
        }}.errorListener { failure(it.message) }.go()
    }

    /**
     * Sends the users new details in order to register them
     */
    fun registerUser(formData: Map<String, CustomFormValues>, success: () -> Unit, failure: () -> Unit) {

        // Each form value is JSON-encoded; the form keys are used directly as the placeholders to
        // replace.
        val map = formData.map { (key, value) -> key to value.value.jsonEncode() }.toMap()

        SFRequest.init(Unit::class.java)
            .apiKey("APIAccountRegister")
            .replacements(map)
            .listener { success() }
            .errorListener { failure() }
            .go()
    }

    /** Logs the user out locally and resets the membership state */
    fun logOut() {
        userLoggedIn = false

        // Reset after the assignment above, because the userLoggedIn setter stamps the current
        // time.
        loginLastChecked = 0

        MembershipManager.resetMembershipState()
    }
}
