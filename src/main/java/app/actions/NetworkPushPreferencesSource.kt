/*
 * Requests push preferences from the GetPushPreferences settings URL and passes the parsed result
 * to the callback, or null when the request reports an error.
 */
package app.actions

import app.compose.extensions.manualUrl
import settings.NNSettings
import com.norralix.android.settings.model.PushPreferences
import com.norralix.android.ApiRequest

/**
 * [PushPreferencesSource] that fetches preferences from the network.
 */
object NetworkPushPreferencesSource : PushPreferencesSource {
    override fun fetchPushPreferences(callback: (PushPreferences?) -> Unit) {
        ApiRequest.init(PushPreferences::class.java)
            .manualUrl(NNSettings.NNSettingsUrl("GetPushPreferences"))
            .listener { callback(it) }
            .errorListener { callback(null) }
            .go()
    }
}
