/*
 * Requests recommendations through a graph query and turns the response into carousel products for
 * the caller's callback. The query template receives the requested count and an auth header value.
 * On success the parsed RenneMex is mapped into products. On any error the same callback receives
 * null.
 */
package app.rennemex

import app.graph.SFGraphRequestBuilder
import app.graph.SuperGraphManager
import app.currency.CountryManager
import com.norralix.android.rennemex.model.RenneMex
import com.norralix.android.tracking.trackers.TealiumTracker
import com.norralix.android.views.model.StandardProductCarouselProduct

class RenneMexRepositoryImpl : RenneMexRepository {
    @Suppress("KDocMissingDocumentation")
    override fun fetchRenneMex(count: Int, callback: (List<StandardProductCarouselProduct>?) -> Unit) {
        // The header value is the JWT when it is non-empty, otherwise the Tealium session id; the
        // count is sent as its decimal string.
        SFGraphRequestBuilder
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
                // Null marks failure, distinct from the empty list that a successful response
                // without data yields.
                callback(null)
            }
            .go()
    }
}

/**
 * The recommendations as carousel products, all with the current currency. Entries without a part
 * number are dropped; missing data gives an empty list.
 */
private fun RenneMex.toStandardProductCarouselProducts(): List<StandardProductCarouselProduct> {
    // Read once, so every product in one result carries the same currency.
    val currency = CountryManager.currency
    return data?.parent?.renneMex?.mapNotNull { recommendation ->
        recommendation.partNumber?.let { StandardProductCarouselProduct(it, recommendation, currency) }
    }.orEmpty()
}
