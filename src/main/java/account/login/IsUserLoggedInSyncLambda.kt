package account.login

import app.core.AppPreferences
import app.longpress.LongPressShortcuts
import app.ui.lambdas.BasketConfig
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.SFRequest
import com.norralix.android.account.login.model.IsUserLoggedInResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import perf.PerformanceMonitor

/**
 * Lambda to check if user is logged in (synchronous)
 * Uses a Deferred to prevent duplicate concurrent requests.
 */
internal class IsUserLoggedInSyncLambda {

    /**
     * Invoke lambda with checks for logged in state
     * Reuses in-flight request if one exists to prevent duplicate API calls.
     *
     * @param scope The CoroutineScope to use for starting the async operation
     * @return The logged-in status
     */
    suspend operator fun invoke(scope: CoroutineScope): Boolean? {
        // If there's already an in-flight request, reuse its result
        AccountRestClient.isUserLoggedInDeferred?.await()?.let { return it }

        // Create a new async operation and store its Deferred
        val newDeferred = scope.async {
            // The trace times only the request. It stops before the response is handled.
            val isLoggedInTrace = PerformanceMonitor.getInstance()
                .newTrace("IsUserLoggedIn")
            isLoggedInTrace.start()
            val request = SFRequest(kClass = IsUserLoggedInResponse::class.java)
                .apiKey("APIUserLoggedInStatus")
            val response = request.sync()
            isLoggedInTrace.stop()
            // This when result becomes the Deferred's value: the handleAmILoggedInResponse result
            // on success, false on failure.
            when (response) {
                is SyncResponse.Success -> {
                    // Handle NorralixPlus status
                    AccountRestClient.handleLoggedInResponseNorralixPlus(response.response)
                    // A missing runAsId stores an empty string, replacing any earlier WCSUserID.
                    val platformAppID =
                        response.response.basicInfo?.runAsId ?: ""
                    AppPreferences.putString("WCSUserID", platformAppID)

                    val isUserLoggedIn = AccountRestClient.checkIfLoggedIn(response.response)
                    // Shortcuts are refreshed from the checked login state before the secondary
                    // calls run.
                    LongPressShortcuts.handleLongPressLinks(isUserLoggedIn)

                    // Perform those secondary API calls
                    BasketConfig.fetchSystemParameters()

                    AccountRestClient.handleAmILoggedInResponse(isUserLoggedIn)
                }

                is SyncResponse.Failure -> {
                    // On failure, shortcuts are set up as logged out.
                    LongPressShortcuts.handleLongPressLinks(false)
                    false // Return the false on failure scenario, handled by caller
                }
            }
        }

        // Store as 'in-flight' while awaiting the result of the request
        AccountRestClient.isUserLoggedInDeferred = newDeferred
        val isUserLoggedIn = try {
            newDeferred.await()
        } finally {
            // Clearing after completion makes the next call start a fresh request. A null result is
            // never reused, so callers that get null trigger a new request.
            AccountRestClient.isUserLoggedInDeferred = null
        }

        return isUserLoggedIn
    }
}
