/*
 * Declares suspending accessors for gift-with-purchase banners and an unlocked promo message, both
 * of which may return null.
 */
package app.productdetails

import com.norralix.android.shop.productdetails.model.ProductDetailsGiftWithPurchaseBanner
import com.norralix.android.shop.productdetails.model.ProductDetailsUnlockedPromoMessage

interface ProductDetailsPromoSource {
    suspend fun getBanners(): List<ProductDetailsGiftWithPurchaseBanner>?
    suspend fun getUnlockedPromoMessage(): ProductDetailsUnlockedPromoMessage?
}
