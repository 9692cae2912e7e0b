/*
 * Builds the product carousel for the product details screen, where each item shows an image, its
 * details and an action icon, and sends every user action to one callback as a
 * ProductDetailsEvent. The wishlisted products are reduced once to a set of part numbers, which
 * the icon composable receives for each item. Tapping an item sends CarouselItemClickedCallback.
 * Tapping the icon sends a removal event in the recently viewed section and a wishlist click in
 * every other section.
 */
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
import app.carousel.StandardProductCarouselItem
import app.carousel.StandardProductCarouselItemDetails
import app.carousel.StandardProductCarouselItemIcons
import app.carousel.StandardProductCarouselItemImage
import app.productdetails.WishlistClickSource
import androidx.compose.foundation.layout.size
import com.norralix.android.wishlist.model.WishlistBaseProduct
import com.norralix.android.R
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.views.model.StandardProductCarouselProduct
import com.norralix.android.wishlist.model.WishlistProduct

/**
 * Draws no wishlist state of its own: wishlistedProducts only feeds the part number set handed to
 * each item's icon, and a null set stays null.
 */
@Composable
fun ProductDetailsProductCarousel(
    productData: List<StandardProductCarouselProduct>,
    callback: (ProductDetailsEvent) -> Unit,
    productCarouselType: HomescreenSection,
    wishlistedProducts: Set<WishlistProduct>? = null,
    isWishlistEnabled: Boolean = false,
) {
    // The context is read here, during composition, because the icon click lambda is not
    // composable and cannot read LocalContext itself; the captured value is then placed in the
    // WishlistClicked event.
    val context = LocalContext.current
    // Keyed on wishlistedProducts, so the part number set is rebuilt only when a different set is
    // passed in, not on every recomposition.
    val wishlistedProductsCodes = remember(wishlistedProducts) {
        // A HashSet makes the per-item membership check cheap, and duplicate part numbers collapse
        // into one entry.
        wishlistedProducts?.map { it.partNumber }?.toHashSet()
    }

    // The imageSize given to itemContent becomes each item's height, so the item height follows
    // the size the carousel chooses.
    StandardProductCarousel(
        list = productData,
        itemContent = { _, item, imageSize ->
            StandardProductCarouselItem(
                productCarouselType = productCarouselType,
                content = {
                    // A fixed 150 by 200 dp image frame, so items line up whatever the image size
                    StandardProductCarouselItemImage(
                        url = item.imageUrl.toString(),
                        modifier = Modifier.size(width = 150.dp, height = 200.dp)
                    )
                    StandardProductCarouselItemDetails(item)
                },
                placeholder = {
                    // Recently viewed items are removed with the icon; elsewhere it toggles the
                    // wishlist.
                    StandardProductCarouselItemIcons(productCarouselType, item, wishlistedProductsCodes) {
                        if (productCarouselType == HomescreenSection.RecentlyViewed) {
                            // The event carries the item's productIdFredHopper, not its part
                            // number, so the receiver must look the product up by that id.
                            callback(ProductDetailsEvent.UiEvent.RecentlyViewedProductRemoved(item.productIdFredHopper))
                        } else {
                            // A null partNumber is sent as an empty string, and the item's sku
                            // goes with it unchanged.
                            callback(
                                ProductDetailsEvent.UiEvent.WishlistClicked(
                                    product = WishlistBaseProduct(item.partNumber ?: "", item.sku),
                                    imageUrl = item.imageUrl,
                                    clickSource = WishlistClickSource.PRODUCT_CAROUSEL,
                                    context = context
                                )
                            )
                        }
                    }
                },
                height = imageSize,
                onClick = { callback(ProductDetailsEvent.CallbackEvent.CarouselItemClickedCallback(item)) }
            )
        },
        productCarouselType = productCarouselType,
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(R.color.background_white))
            .padding(top = 64.dp),
        spacing = 16.dp,
    )
}
