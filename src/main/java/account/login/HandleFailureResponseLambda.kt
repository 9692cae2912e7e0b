/*
 * Decides what follows a failed login response. If the error message contains any configured
 * substring, the session is cleared and the login fails at once. Otherwise it retries through
 * loginSync, passing a count one higher, until the configured limit is reached.
 */
package account.login

import app.compose.extensions.postEvent
import app.mapping.RemoteConfig
import settings.NNSettings
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.account.login.model.AccountResponse
import sessionreset.SessionCleaner

/**
 * Handle retry logic for failed login attempts
 */
internal class HandleFailureResponseLambda(
    private val response: SyncResponse.Success<AccountResponse>,
    private val retryCount: Int,
    private val username: String,
    private val password: String,
    private val rememberMe: Boolean,
) {

    suspend operator fun invoke(): AccountRestClient.LoginResult {
        // With the default empty list, no substring check runs and control goes straight to the
        // retry logic.
        val currentErrors = RemoteConfig.instance.delegate.list(
            "LoginErrorMessageContainsArray",
            emptyList<String>(),
            String::class.java,
        )

        for (containString in currentErrors) {
            val errorMessage = response.response.errorMessage ?: ""
            if (errorMessage.contains(containString)) {
                postEvent(SessionCleaner())
                return AccountRestClient.LoginResult.LoginFailed(response.response)
            }
        }

        val maxRetries = NNSettings.NNSettingsInt("NumberOfRetriesForLogin")
        // With a limit of 3, counts 0 to 2 retry; at 3 the user is marked logged out and
        // LoginFailed is returned.
        return if (retryCount >= maxRetries) {
            AccountRestClient.userLoggedIn = false
            AccountRestClient.LoginResult.LoginFailed(response.response)
        } else {
            val newRetryCount = retryCount + 1
            AccountRestClient.loginSync(username, password, rememberMe, newRetryCount)
        }
    }

}
