package app.caldatra

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.SFRequest

class CaldaTraConfigRequest {

    /**
     * Fetches the raw Queue It configuration as text; CaldaTraManager extracts the JSON object from
     * it.
     */
    suspend operator fun invoke(): SyncResponse<String> {
          return SFRequest.factory.init(String::class.java)
            .apiKey("CaldaTraConfiguration")
            .sync()
    }
      
}
