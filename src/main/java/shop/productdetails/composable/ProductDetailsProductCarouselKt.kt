@file:JvmName("ProductDetailsProductCarouselKt")

package shop.productdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.carousel.HomescreenSection
import app.carousel.StandardProductCarousel
import com.norralix.android.R
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.views.model.StandardProductCarouselProduct
import com.norralix.android.wishlist.model.WishlistProduct

@Composable
fun ProductDetailsProductCarousel(
    productData: List<StandardProductCarouselProduct>,
    callback: (ProductDetailsEvent) -> Unit,
    productCarouselType: HomescreenSection,
    wishlistedProducts: Set<WishlistProduct>? = null,
    isWishlistEnabled: Boolean = false,
) {
    val context = LocalContext.current
    // Recomputed only when wishlistedProducts changes. Keeping part numbers in a hash set makes
    // each item's lookup a single hash check instead of a scan over every wishlisted product.
    val wishlistedProductsCodes = remember(wishlistedProducts) {
        wishlistedProducts?.map { it.partNumber }?.toHashSet()
    }

    StandardProductCarousel(
        productData = productData,
        productItemContent = { item, containerWidth ->
            ProductCarouselItem(
                item = item,
                productCarouselType = productCarouselType,
                containerWidth = containerWidth,
                isWishlistEnabled = isWishlistEnabled,
                isWishlisted = wishlistedProductsCodes?.contains(item.partNumber),
                context = context,
                callback = callback,
            )
        },
        productCarouselType = productCarouselType,
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(R.color.background_white))
            .padding(top = 64.dp),
        itemSpacing = 16.dp,
    )
}
