/*
 * Holds product detail page promo content from one graph query in memory and serves
 * gift-with-purchase banners and the unlocked promo message for the current membership tier. Both
 * getters call fetchRemoteResponse first and then read the shared fields. A fetch is skipped while
 * another is in flight or while the last successful fetch is within the configured cache time. A
 * failed request keeps the earlier values and lastFetchTime, so the next call tries again.
 */
package app.productdetails

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.SFApplication
import com.norralix.android.shop.productdetails.model.ProductDetailsGiftWithPurchaseBanner
import com.norralix.android.shop.productdetails.model.ProductDetailsPageContentResponse
import com.norralix.android.shop.productdetails.model.ProductDetailsUnlockedPromoMessage
import app.graph.SFGraphRequestBuilder
import kotlinx.datetime.Clock
import membership.MembershipManager
import settings.NNSettingsLong
import app.util2.orFalse

object ProductDetailsPageContentRepositoryImpl : ProductDetailsPromoSource {

    private const val QUERY = "SuperGraphProductDetailsPageContentQuery"
    private val cacheTimeMillis = NNSettingsLong("SuperGraphProductDetailsPageContentQueryCacheTime")
    /**
     * A caller that arrives while a fetch is running returns at once and reads whatever is cached,
     * which may still be null or empty.
     */
    private var isFetching: Boolean = false
    private var lastFetchTime: Long? = null

    private var giftWithPurchaseBanners: List<ProductDetailsGiftWithPurchaseBanner>? = null
    private var unlockedPromoMessages: List<ProductDetailsUnlockedPromoMessage> = emptyList()

    private suspend fun fetchRemoteResponse() {
        if (isFetching) return// No-op if an existing request to load data is already in flight
        val currentTime = SFApplication.trustedTimeClient?.computeCurrentUnixEpochMillis() ?: Clock.System.now().toEpochMilliseconds()

        // Example: with lastFetchTime 1000, a cache time of 60000 and currentTime 30000, 30000 <
        // 61000, so no request is made. When lastFetchTime is null, orFalse(null) gives false and
        // the fetch goes ahead.
        if (orFalse(lastFetchTime?.let { currentTime < it + cacheTimeMillis })) return
        isFetching = true

        // The flag is cleared in finally, so a cancelled or thrown request does not block later calls.
        try {
            when(val response = SFGraphRequestBuilder
                .init(ProductDetailsPageContentResponse::class.java)
                .query(QUERY)
                .sync()) {
                is SyncResponse.Success -> {
                    lastFetchTime = currentTime
                    val content = response.response.data?.page?.content
                    // Banners become null when the content is missing, while promo messages fall
                    // back to an empty list.
                    this.giftWithPurchaseBanners = content?.giftWithPurchaseBannerConnection?.nodesList
                    this.unlockedPromoMessages = content?.unlockedPromoMessagesConnection?.nodesList ?: listOf()
                }
                is SyncResponse.Failure -> { }
            }
        } finally {
            isFetching = false
        }
    }

    override suspend fun getBanners(): List<ProductDetailsGiftWithPurchaseBanner>? {
        fetchRemoteResponse()
        return giftWithPurchaseBanners
    }

    override suspend fun getUnlockedPromoMessage(): ProductDetailsUnlockedPromoMessage? {
        fetchRemoteResponse()
        // Picks the first message whose promotion categories contain the member's tier. It returns
        // null if no message matches or a message has no categories.
        return unlockedPromoMessages.firstOrNull { unlockedPromoMessage ->
            orFalse(unlockedPromoMessage.unlockedPromotionCategories?.promotionCategories?.contains(MembershipManager.membershipTier))
        }
    }
}
