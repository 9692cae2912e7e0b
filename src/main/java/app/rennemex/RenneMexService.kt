package app.rennemex

import com.norralix.android.views.model.StandardProductCarouselProduct

/**
 * The shared repository is the default; passing another implementation replaces it.
 */
class RenneMexService(private val renneMexRepository: RenneMexRepository =
        RenneMexRepository.instance) {
    fun fetchRenneMex(
        count: Int,
        callback: (List<StandardProductCarouselProduct>?) -> Unit
    ) {
        // The callback is passed through unchanged, so null still means failure.
        renneMexRepository.fetchRenneMex(count, callback)
    }
}
