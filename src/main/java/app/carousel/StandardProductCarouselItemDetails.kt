package app.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.extensions.testTagModifier
import views.composable.PricesInfo
import app.theme.avalonDemi13
import app.theme.avalonDemi14
import app.theme.avalonDemi16
import app.theme.dinNextMedium14
import app.theme.dinNextRegular13
import app.theme.dinNextRegular14
import app.theme.sTextBold14
import app.theme.typography
import com.norralix.android.R
import com.norralix.android.views.model.StandardProductCarouselProduct

/**
 * A composable function to display product details in a standard product carousel.
 *
 * @param item The product details to display.
 * @param compact A boolean indicating whether to use a compact layout.
 */
@Composable
internal fun StandardProductCarouselItemDetails(
    item: StandardProductCarouselProduct,
    compact: Boolean = false,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(colorResource(id = R.color.background_white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null or blank brand emits nothing, so its 12dp top gap disappears as well.
        item.brand?.let {
            if (it.isNotBlank()) {
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth()
                        .padding(top = 12.dp)
                        .testTagModifier(testTag = "PRODUCT_CAROUSEL_CELL_BRAND_NAME"),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = if (compact) typography.avalonDemi13 else typography.avalonDemi16.copy(
                        lineHeight = 20.sp,
                    ),
                )
            }
        }
        // The same rule applies to subBrand: null or blank skips both the text and its 8dp gap.
        item.subBrand?.let {
            if (it.isNotBlank()) {
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth()
                        .padding(top = 8.dp)
                        .testTagModifier(testTag = "PRODUCT_CAROUSEL_CELL_SUBBRAND_NAME"),
                    color = colorResource(id = R.color.product_carousel_item_description),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = typography.sTextBold14,
                )
            }
        }
        // This call order is the vertical order in the card: name, then prices, then display flag.
        StandardProductCarouselDescription(item, compact = compact)
        StandardProductCarouselPrices(item, compact = compact)
        StandardProductCarouselDisplayFlags(item = item)
    }
}

/**
 * A composable function to display the product name.
 *
 * @param product The product details to display.
 * @param compact A boolean indicating whether to use a compact layout.
 */
@Composable
private fun StandardProductCarouselDescription(
    product: StandardProductCarouselProduct,
    compact: Boolean,
) {
    // Compact cards use 6dp above the name instead of 8dp. The value is keyed on compact, so
    // toggling it updates the gap.
    val topPadding = remember(compact) { if (compact) 6.dp else 8.dp }

    // Only null skips the name; a blank name still takes its padded slot.
    product.name?.let {
        Text(
            text = it,
            modifier = Modifier.fillMaxWidth()
                .padding(top = topPadding)
                .testTagModifier(testTag = "PRODUCT_CAROUSEL_CELL_PRODUCT_NAME"),
            color = colorResource(id = R.color.product_carousel_item_description),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = if (compact) typography.dinNextRegular13 else typography.dinNextRegular14,
        )
    }
}

/**
 * A composable function to display product display flags.
 *
 * @param item The product details to display.
 */
@Composable
private fun StandardProductCarouselDisplayFlags(
    item: StandardProductCarouselProduct,
) {
    // A null or empty flag shows nothing. Whitespace-only text still renders, in the
    // disabled-button colour.
    val displayFlag = item.displayFlag ?: return
    if (displayFlag.isNotEmpty()) {
        Text(
            text = displayFlag,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = typography.avalonDemi14.copy(
                color = colorResource(id = R.color.button_background_primary_disabled),
            ),
        )
    }
}

/**
 * A composable function to display product prices.
 *
 * @param product The product details to display.
 * @param compact A boolean indicating whether to use a compact layout.
 */
@Composable
private fun StandardProductCarouselPrices(
    product: StandardProductCarouselProduct,
    compact: Boolean,
) {
    // Top padding above the prices: 6dp when compact, 8dp otherwise.
    val topPadding = remember(compact) { if (compact) 6.dp else 8.dp }

    // The third price is dropped when both old prices together would be too long to fit
    val wasWasValue = remember(product) {
        val wasPrice = product.wasPrice
        val wasWasPrice = product.wasWasPrice

        // Keeps the third price only while both old prices together are 18 characters or fewer.
        // For example, "£1,250.00" plus "£1,500.00" is exactly 18, so both show; one more
        // character sets wasWasPrice to null.
        if ((wasPrice.orEmpty() + wasWasPrice.orEmpty()).length > 18) null else wasWasPrice
    }

    // PricesInfo pairs price, old price and the possibly dropped third price by position with the
    // three test tags below.
    PricesInfo(
        prices = remember(product) {
            Triple(product.price.orEmpty(), product.wasPrice.orEmpty(), wasWasValue.orEmpty())
        },
        style = typography.dinNextMedium14,
        modifier = Modifier
            .padding(top = topPadding),
        labels = Triple(
            "PRODUCT_CAROUSEL_CELL_PRICE",
            "PRODUCT_CAROUSEL_CELL_PRICE_OLD",
            "PRODUCT_CAROUSEL_CELL_PRICE_OLD_OLD",
        ),
        horizontalSpacing = 12.dp,
        verticalSpacing = 8.dp,
    )
}
