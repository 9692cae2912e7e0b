package com.norralix.android.tracking.trackers

import org.json.JSONException
import settings.NNSettings

class Ga4SessionIdHandler(api: String, description: String) : ps.a_2(api, description) {
    /**
     * A null request or payload does nothing. A missing key throws JSONException, which is
     * swallowed, so the old session id stays.
     */
    override fun onInvoke(request: ps.a_2.a_3?) {
        try {
            request?.getRequestPayload()?.let {
                DataLayerManager.instance.setGa4SessionId(it.get(NNSettings.NNSettingsString("TealiumKeyGA4SessionId")).toString())
            }
        } catch (ignored: JSONException) {
            // do nothing
        }
    }
}
