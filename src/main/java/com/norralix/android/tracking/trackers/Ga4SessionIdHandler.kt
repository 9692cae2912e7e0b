package com.norralix.android.tracking.trackers

import com.tealium.remotecommands.RemoteCommand
import org.json.JSONException
import settings.NNSettings

class Ga4SessionIdHandler(api: String, description: String) : RemoteCommand(api, description) {
    /**
     * A null response or payload does nothing. A missing key throws JSONException, which is
     * swallowed, so the old session id stays.
     */
    override fun onInvoke(response: RemoteCommand.Response?) {
        try {
            response?.getRequestPayload()?.let {
                TealiumTracker.ga4SessionId = it.get(NNSettings.NNSettingsString("TealiumKeyGA4SessionId")).toString()
            }
        } catch (ignored: JSONException) {
            // do nothing
        }
    }
}
