/*
 * Wraps the recommendations repository. Callback fetches pass straight through, and a suspending
 * form resumes with the callback's list or null. The repository defaults to the shared instance
 * but can be replaced through the constructor. Cancelling the waiting coroutine does not stop the
 * underlying request, as no cancellation handler is registered.
 */
package app.rennemex

import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.views.model.StandardProductCarouselProduct
import kotlinx.coroutines.suspendCancellableCoroutine
import settings.NNSettingsInt
import kotlin.coroutines.resume

class RenneMexService(private val renneMexRepository: RenneMexRepository =
        RenneMexRepository.instance) {
    fun fetchRenneMex(
        count: Int,
        callback: (List<StandardProductCarouselProduct>?) -> Unit
    ) {
        renneMexRepository.fetchRenneMex(count, callback)
    }

    /**
     * The recommendations shown on the product page, up to PDPScrollMaxItems; null means failure.
     */
    suspend fun fetchRecommendations(productDetails: ProductDetails): List<StandardProductCarouselProduct>? =
        suspendCancellableCoroutine { continuation ->
            fetchRenneMex(NNSettingsInt("PDPScrollMaxItems")) { continuation.resume(it) }
        }
}
