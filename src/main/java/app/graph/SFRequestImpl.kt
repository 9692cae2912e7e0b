/*
 * Runs an HTTP request on top of AbstractRequest and turns its response into a success value or a
 * thrown error. Each response body is first scanned for an embedded API error, which is kept in
 * lastError for the steps that follow. If that error's key is listed as a session-expiry key, the
 * session is renewed and the whole request runs once more, with the reattempt flag stopping any
 * further retry. Parse failures are tracked and rethrown through dispatchError, which prefers the
 * recorded API error and can raise a waiting-room exception instead.
 */
package app.graph

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.cyrolor.morelyticssdk.Morelytics
import com.norralix.android.account.login.model.AccountUserType
import app.network3.ApiKey
import app.network3.HeaderListener
import app.network3.HttpMethod
import app.session.CredentialsStore
import app.network2.HttpErrorException
import app.network2.HttpErrorInfo
import app.network2.ParseException
import app.compose.extensions.postEvent
import requests.AbstractRequest
import okhttp3.Response
import okhttp3.internal.closeQuietly
import org.json.JSONObject
import kotlin.coroutines.cancellation.CancellationException
import account.login.AccountRestClient
import app.logging.CompositeLogger
import app.waitingroom.WaitingRoomEvent
import app.mapping.RemoteConfig
import settings.NNSettingsBool
import settings.NNSettingsInt
import settings.NNSettingsString

/** Request built on [AbstractRequest] that adds an API-error body scan, session-expiry
 *  handling (with re-login retry) and error tracking. */
open class SFRequestImpl<ResponseType>(
    method: HttpMethod,
    url: String,
    responseType: Class<ResponseType>,
    requestBody: String?,
    contentType: String,
    timeoutMillis: Long,
    headerListener: HeaderListener?,
    headers: Map<String, String>,
    disableFailedCallTracking: Boolean,
    val apiKey: ApiKey?,
) : AbstractRequest<ResponseType>(
    method, url, responseType, requestBody, contentType, timeoutMillis,
    headerListener, headers, disableFailedCallTracking,
) {

    /**
     * Once true it stays true, since only this class can set it, so one instance retries at most
     * once.
     */
    var reattempt = false
        private set
    /**
     * The API error from the latest body scan. dispatchError throws it in place of the original
     * failure, and handleSessionExpiry matches on its key.
     */
    private var lastError: SuperGraphException? = null

    /**
     * Also called again from handleSessionExpiry for the retry, which re-runs validation and the
     * network call.
     */
    override suspend fun performRequest(): SyncResponse.Success<ResponseType> {
        validateRequest()
        val okResponse: Response = performNetworkRequest()
        return handleResponse(okResponse)
    }

    /** Records any API error found in the body, then retries on session expiry or
     *  builds the success. */
    suspend fun handleResponse(
        okResponse: Response,
    ): SyncResponse.Success<ResponseType> {
        // Peek at the body for an embedded API error without consuming it.
        runCatching {
            // Any failure here is swallowed, such as a null body or text that is not JSON, and
            // lastError then keeps its earlier value.
            val body = okResponse.body
            with(body!!.source()) {
                // Buffers the whole body so the cloned copy can be read while the original stays
                // unread for parseResponse.
                request(Long.MAX_VALUE)
                val error = buffer.clone().readUtf8()
                lastError = parseApiError(error)
            }
        }

        // On the retried pass reattempt is already true, so expiry is not checked again and the
        // retry cannot loop.
        if (reattempt) return buildSuccess(okResponse)

        // A non-null result is the success from the retried request.
        handleSessionExpiry(okResponse)?.let { return it }

        return buildSuccess(okResponse)
    }

    fun buildSuccess(
        okResponse: Response,
    ): SyncResponse.Success<ResponseType> {
        // dispatchError always rethrows, so the fallback value is never used.
        val result: ResponseType? = try {
            parseResponse(okResponse).first
        } catch (e: Exception) {
            dispatchError(e)
            null
        }
        @Suppress("UNCHECKED_CAST")
        return SyncResponse.Success(result as ResponseType)
    }

    fun dispatchError(throwable: Throwable?) {
        when (throwable) {
            is ParseException -> {
                val requestKey = apiKey?.key
                trackRequestError("Parse JSON exception", requestKey ?: "")
            }
            is HttpErrorException -> {
                // The status code becomes part of the event name, for example "HTTP Error: 401".
                val err = throwable as HttpErrorInfo
                trackRequestError("HTTP Error: " + err.statusCode, apiKey?.key ?: "")

                // Check for waiting room body.
                val responseBody = err.responseBody
                if (!responseBody.isNullOrEmpty()) {
                    // Both checks must pass: the status equals the configured code and the body
                    // contains the configured text. When they do, the waiting-room exception wins
                    // over any recorded API error.
                    val isWaitingRoomCode = err.statusCode == NNSettingsInt("WaitingRoomStatusCode")
                    val isWaitingRoomContent = responseBody.contains(NNSettingsString("WaitingRoomHTMLSearchString"))
                    if (isWaitingRoomCode && isWaitingRoomContent) {
                        WaitingRoomEvent(url).postEvent()
                        throw WaitingRoomException()
                    }
                }
            }
        }

        lastError?.let {
            CompositeLogger.logEvent("V9Exception",
                mapOf("Key" to (it.key ?: "")))
            // Attaches the original failure as the cause, so callers see the API error and can
            // still reach the underlying exception.
            it.initCause(throwable)
            throw it
        }

        // With a null throwable and no recorded API error, the method returns without throwing.
        if (throwable != null) throw throwable
    }

    /** Returns the retried response when the last API error marks an expired session,
     *  or null when it does not or when a step before the retry fails. */
    suspend fun handleSessionExpiry(
        okResponse: Response,
    ): SyncResponse.Success<ResponseType>? = runCatching {
        // With the default empty list no key can match, so no retry happens.
        val expiredErrors = RemoteConfig.delegate.list("SessionExpiryErrorKeyArray", emptyList(), String::class.java)

        // A null lastError gives a null key, which an all-string list does not contain, so the
        // caller parses the original response.
        if (lastError?.key !in expiredErrors) return@runCatching null
        CompositeLogger.logBreadcrumb(
            "Session expired: ${lastError?.key}, userType = ${AccountRestClient.userType}"
        )

        // Registered users first try a fresh login with stored credentials. Other user types, and
        // registered users whose login is not Complete, get a new guest session instead.
        when (AccountRestClient.userType) {
            AccountUserType.REGISTERED,
            AccountUserType.REGISTERED_PARTIALLY_AUTHENTICATED -> {
                AccountRestClient.clearLoggedInSession()

                if (CredentialsStore.hasCredentials()) {
                    CompositeLogger.logBreadcrumb("Session expired, re-logging in")
                    when (val loginResult: AccountRestClient.LoginResult = AccountRestClient.loginSync()) {
                        is AccountRestClient.LoginResult.Complete -> {
                            CompositeLogger.logBreadcrumb("Session expired, re-logged in")
                            // The first response is never read after a retry, so it is released
                            // here.
                            closeResponse(okResponse)
                            reattempt = true
                            return@runCatching performRequest()
                        }
                        else -> {}
                    }
                }

                // Fall through to guest: start guest session and reattempt.
                AccountRestClient.startGuestSession()
                closeResponse(okResponse)
                reattempt = true
                return@runCatching performRequest()
            }
            else -> {
                AccountRestClient.clearGuestSession()
                AccountRestClient.startGuestSession()
                closeResponse(okResponse)
                reattempt = true
                // reattempt is set before the retry, so failures from the retry and any
                // cancellation escape the getOrElse below. Failures before that point give null
                // and leave the original response to be parsed.
                return@runCatching performRequest()
            }
        }
    }.getOrElse { if (reattempt || it is CancellationException) throw it else null }

    /** Releases a response whose body will not be read. */
    fun closeResponse(response: Response) {
        response.closeQuietly()
    }
}

/** Extracts the first API error found in a response body, or null if there is none. */
fun parseApiError(apiResponse: String): SuperGraphException? {
    // Throws JSONException on text that is not JSON. handleResponse catches it through its
    // runCatching.
    val json = JSONObject(apiResponse)
    // Shapes are tried in this order and the first match wins: errors object, api.errors object,
    // api.errors array, response.api.errors array, then a top-level errors array. For
    // {"errors":{"errorKey":"X","errorMessage":[{"message":"m"}]}} the result carries "X" and "m".
    json.optJSONObject("errors")?.let { error ->
        return SuperGraphException(
            error.optString("errorKey"),
            error.optJSONArray("errorMessage")?.optJSONObject(0)?.optString("message")
                ?: error.optString("errorMessage"),
        )
    }
    // Unlike the first case, there is no fallback to a plain errorMessage string here.
    json.optJSONObject("api")?.optJSONObject("errors")?.let { error ->
        return SuperGraphException(
            error.optString("errorKey"),
            error.optJSONArray("errorMessage")?.optJSONObject(0)?.optString("message"),
        )
    }
    val errorParent1 = json.optJSONObject("api")
    val error1 = errorParent1?.optJSONArray("errors")?.optJSONObject(0)
    return if (errorParent1 != null && error1 != null) {
        SuperGraphException(error1.optString("errorKey"), error1.optString("errorMessage"))
    } else {
        null
    } ?: run {
        val errorParent2 = json.optJSONObject("response")?.optJSONObject("api")
        val error2 = errorParent2?.optJSONArray("errors")?.optJSONObject(0)
        if (errorParent2 != null && error2 != null) {
            SuperGraphException(error2.optString("errorKey"), error2.optString("errorMessage"))
        } else {
            null
        }
    } ?: run {
        // optJSONObject returns null when errors is an array, so an array under the top-level
        // errors key is handled only here.
        val errorParent3 = json.optJSONArray("errors")
        errorParent3?.optJSONObject(0)?.let { error3 ->
            return@run SuperGraphException(error3.optString("errorKey"), error3.optString("errorMessage"))
        }
        null
    }
}

fun trackRequestError(error: String, apiKey: String) {
    // The analytics entry is sent only when this setting is on. The logger event below is always
    // sent.
    if (NNSettingsBool("EnableSFRequestJTTracking")) Morelytics.trackEntry("SFRequest", hashMapOf(
        "APIKey" to apiKey,
        "APIError" to error,
    ))

    // The error text itself is the event name, tagged with the device and session ids.
    CompositeLogger.logEvent(error,
        mutableMapOf(
            "APIKey" to apiKey,
            "deviceId" to Morelytics.getDeviceId(),
            "sessionId" to Morelytics.getSessionId()
        ))
}
