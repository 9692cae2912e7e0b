package app.productdetails

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.SFRequest

/**
 * Caches the part numbers of Disney related products, so a product can be checked
 * without a further request. Once fetched successfully, the list is not fetched again;
 * after a failure the next call fetches it again.
 */

object DisneyProductPartsManager {

    private var disneyProducts: List<String>? = null

    suspend fun fetchDisneyProducts() {
        // A cached list, even an empty one, blocks refetching. Only null allows a retry.
        if (disneyProducts != null) return

        disneyProducts = when (val response = SFRequest.factory.init<Array<String>>().apiKey("DisneyRelatedProducts").sync()) {
            is SyncResponse.Success -> response.response.toList()
            is SyncResponse.Failure -> null
        }

    }

    fun isDisneyProduct(partNumber: String): Boolean {
        // Before a successful fetch, or after a failed one, every part number counts as not
        // Disney.
        return disneyProducts?.contains(partNumber) ?: false
    }

}
