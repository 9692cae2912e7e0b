/*
 * Draws a full-width banner row with an optional image on the left and a column of optional title,
 * description and link text beside it. Each element is drawn only when its source field is
 * present, so any of them can be missing without leaving gaps other than padding. The component
 * keeps no state. Its only output is a click on the link, which is passed to the callback as an
 * ActionCallback event carrying the link's href.
 */
@file:JvmName("ProductDetailsGiftWithPurchaseBannerKt")

package shop.productdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable
import app.theme.dinNextRegular14
import app.theme.sDisplay24
import app.theme.typography
import app.theme.xsText12
import app.ui.TestTagModifier
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.norralix.android.R
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.shop.productdetails.model.ProductDetailsGiftWithPurchaseBanner

@Composable
fun ProductDetailsGiftWithPurchaseBanner(
    giftWithPurchaseBanner: ProductDetailsGiftWithPurchaseBanner,
    callback: (ProductDetailsEvent) -> Unit,
) {
    // Start padding is 0, so the image sits flush against the row's start edge. Top, bottom and
    // end keep 24, 24 and 16 dp.
    Row(
        modifier = Modifier
            .then(TestTagModifier.of("ProductDetailsGiftWithPurchaseBanner"))
            .fillMaxWidth()
            .background(colorResource(id = R.color.pdp_gwp_background))
            .padding(
                top = 24.dp,
                start = 0.dp,
                end = 16.dp,
                bottom = 24.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the first bannerImage entry is used. If the list is null or empty, or that entry
        // has no ipsImageUrl, no image is drawn and the column starts at the row's edge. The width
        // is capped at 120 dp and the 0.75 ratio makes the height at most 160 dp. Crop fills that
        // box, and Size.ORIGINAL asks Coil to load the image at its original size rather than the
        // box size.
        giftWithPurchaseBanner.bannerImage?.firstOrNull()?.ipsImageUrl?.let { url ->
            AsyncImage(
                modifier = Modifier
                    .then(TestTagModifier.of("ProductDetailsGiftWithPurchaseBanner"))
                    .testTag(
                        "PDP_GWP_BANNER_IMAGE",
                    ).widthIn(max = 120.dp
                    ).aspectRatio(0.75f),

                model = ImageRequest.Builder(LocalContext.current)
                    .data(url)
                    .size(Size.ORIGINAL)
                    .build(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )
        }
        // fillMaxWidth inside the Row takes whatever width the image leaves. The 12 dp start
        // padding separates the text from the image.
        Column(
            modifier = Modifier
                .then(TestTagModifier.of("ProductDetailsGiftWithPurchaseBanner"))
                .fillMaxWidth()
                .padding(
                    top = 12.dp,
                    start = 12.dp,
                    end = 0.dp,
                    bottom = 12.dp,
                ),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The title is skipped only when null. An empty string still adds a Text and an 8 dp
            // gap.
            giftWithPurchaseBanner.title?.let { title ->
                Text(
                    modifier = Modifier
                        .then(TestTagModifier.of("ProductDetailsGiftWithPurchaseBanner"))
                        .testTag("PDP_GWP_BANNER_TITLE"),
                    text = title,
                    style = typography.sDisplay24,
                    textAlign = TextAlign.Start
                )
            }

            // The subCopy follows the same rule as the title: it is hidden when null and drawn
            // even when empty.
            giftWithPurchaseBanner.subCopy?.let { description ->
                Text(
                    modifier = Modifier
                        .then(TestTagModifier.of("ProductDetailsGiftWithPurchaseBanner"))
                        .testTag("PDP_GWP_BANNER_DESCRIPTION"),
                    text = description,
                    style = typography.dinNextRegular14,
                    textAlign = TextAlign.Start
                )
            }

            // The link shows only when both its title and its href are non-empty. For example, a
            // title with an empty href hides the link entirely. Tapping it sends the href through
            // the callback.
            giftWithPurchaseBanner.link?.takeIf { it.title?.isNotEmpty() == true && it.href?.isNotEmpty() == true }?.let { link ->
                Text(
                    modifier = Modifier
                        .then(TestTagModifier.of("ProductDetailsGiftWithPurchaseBanner"))
                        .testTag(
                            "PDP_GWP_BANNER_LINK",
                        ).noRippleClickable { callback(ProductDetailsEvent.CallbackEvent.ActionCallback(link.href.orEmpty())) },
                    text = link.title ?: "",
                    style = typography.xsText12.copy(colorResource(id = R.color.textview_grey)),
                    textDecoration = TextDecoration.Underline
                )
            }
        }
    }
}
