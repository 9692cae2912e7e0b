package webproxy

import app.compose.extensions.manualPost
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.SFRequest
import com.norralix.android.checkout.model.ProxyRequest
import com.norralix.android.checkout.model.ProxyResponse

/**
 * Posts a URL to the "WebProxy" request and returns the proxy's answer, whose action (if any)
 * callers dispatch instead of opening the URL.
 */
class RewardsTracker {

    internal suspend operator fun invoke(url: String): SyncResponse<ProxyResponse> {
        return SFRequest.init(ProxyResponse::class.java)
            .apiKey("WebProxy")
            .manualPost(ProxyRequest(url))
            .sync()
    }
}
