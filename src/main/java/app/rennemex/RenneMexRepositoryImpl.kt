package app.rennemex

import app.graph.GraphRequestBuilder
import app.graph.SuperGraphManager
import com.norralix.android.rennemex.model.RenneMex
import com.norralix.android.tracking.trackers.TealiumTracker
import com.norralix.android.views.model.StandardProductCarouselProduct

class RenneMexRepositoryImpl : RenneMexRepository {
    @Suppress("KDocMissingDocumentation")
    override fun fetchRenneMex(count: Int, callback: (List<StandardProductCarouselProduct>?) -> Unit) {
        // The named query's placeholders are filled with the count and an auth value.
        GraphRequestBuilder
            .init(RenneMex::class.java)
            .query("SuperGraphRecommendationsGetQuery")
            .replacements(
                mapOf(
                    "{COUNT}" to count.toString(),
                    "{AUTH_HEADER_VALUE}" to (SuperGraphManager.jwt.takeIf { !it.isEmpty() }
                        ?: TealiumTracker.tealiumSessionId)
                )
            )
            .listener { fetchedProductRecommendation ->
                callback(fetchedProductRecommendation.toStandardProductCarouselProducts())
            }
            .errorListener {
                // Errors reach the callback as null, with no error detail.
                callback(null)
            }
            .go()
    }
}
