package app.session

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.SFRequest
import app.util2.orFalse

/**
 * Manages the retrieval and caching of suppressed display flags.
 *
 * This class is responsible for fetching the list of suppressed display flags from the server
 * and caching them in memory. It provides a method to check if a specific display flag is suppressed.
 */
object DisplayFlagManager {
    /**
     * Null means not fetched yet or the last fetch failed. A list means the server answered.
     */
    private var suppressedFlags: List<String>? = null

    suspend fun fetchSuppressedDisplayFlags() {
        // already fetched, static variable in memory
        if (suppressedFlags != null) {
            // A successful result is kept for the life of the process. A failure leaves null, so
            // the next call retries.
            return
        }
        // no custom error handling with the SFRequest, null is stored if the request fails.
        val response = SFRequest.factory.init(Array<String>::class.java).apiKey("APISuppressedDisplayFlags").sync()
        suppressedFlags = when (response) {
            is SyncResponse.Success -> response.response.toList()
            is SyncResponse.Failure -> null
        }
    }

    /**
     * Determines whether the given display flag is suppressed by the server.
     *
     * @param flag The display flag to check
     * @return `true` if the display flag is suppressed; `false` otherwise
     */
    fun isDisplayFlagSuppressed(flag: String?): Boolean {
        // Matching ignores case. A null flag never matches, and the result is false before a
        // successful fetch.
        return suppressedFlags?.any { it.equals(flag, ignoreCase = true) }.orFalse()
    }
}
