/*
 * Draws a fixed-height product card for a bottom sheet, with an image on the left and a column of
 * details on the right, all read from one BottomSheetProductCard. BottomSheetProductCardContent
 * places the two halves in a row. The image half loads its picture asynchronously over a progress
 * indicator. The details half stacks brand, sub-brand, description, price, colour and size. Every
 * detail except colour returns early and draws nothing when its value is missing, so absent fields
 * collapse instead of leaving gaps.
 */
package views.bottomSheets.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import com.norralix.android.R
import com.norralix.android.views.bottomSheets.model.BottomSheetProductCard
import views.composable.CircleColourSwatch
import views.composable.PricesInfo
import views.composable.Progress
import app.theme.AppTypography as Typography
import app.theme.mText16
import app.theme.mTextBold16
import app.theme.xsDisplay16
import app.compose.extensions.testTagModifier

@Composable
 fun BottomSheetProductCardContent(bottomSheetProductCard: BottomSheetProductCard) {

    // The row height is fixed at 160dp, and the image width follows from it. The details column
    // then takes whatever width is left.
    Row(
        modifier = Modifier
            .height(160.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The image is composed first so it claims its width before the details column fills the
        // remainder with fillMaxSize.
        ProductCardImageContent(card = bottomSheetProductCard)
        ProductCardItemDetails(card = bottomSheetProductCard)
    }
}

@Composable
fun ProductBrand(
    brand: String?,
    brandTag: String
) {
    // isNullOrEmpty smart-casts brand to String, so Text receives a non-null value below.
    if (brand.isNullOrEmpty()) return
    Text(
        modifier = Modifier
            .testTagModifier(brandTag)
            .padding(bottom = 8.dp),
        text = brand,
        style = Typography.xsDisplay16,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
fun ProductCardImageContent(card: BottomSheetProductCard) {
    // fillMaxHeight comes before aspectRatio, so the width is derived from the height. For
    // example, 160dp tall at 0.75 gives 120dp wide.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .aspectRatio(0.75f),
        contentAlignment = Alignment.TopStart
    ) {
        // The progress indicator stays underneath; the image covers it once loaded
        Progress()
        val context = LocalContext.current
        // Size.ORIGINAL requests the image at its source dimensions. ContentScale.Crop then fits
        // it to the box.
        val painter = rememberAsyncImagePainter(
            ImageRequest.Builder(context)
                .data(card.imageUrl)
                .size(Size.ORIGINAL)
                .build()
        )
        // Collecting the painter state recomposes this box when loading finishes. The Image is
        // added only on Success, so while loading or after an error only the progress indicator
        // shows.
        if (painter.state.collectAsState().value is AsyncImagePainter.State.Success) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize().testTagModifier(card.tags.imageTag),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@Composable
fun ProductCardItemDetails(card: BottomSheetProductCard) {
    // A null description hides the whole details column, even when brand, price or size are
    // present. This check also smart-casts description to String for ProductDescription.
    if (card.description == null) return
    Column(
        modifier = Modifier
            .padding(start = 12.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ProductBrand(card.brand, card.tags.brandTag)
        ProductSubBrand(card.subBrand, card.tags.subBrandTag)
        ProductDescription(card.description, card.tags.productNameTag)
        ProductPrice(card.priceInfo)
        ProductColour(card.colourName, card.swatchUrl, card.tags.colourSwatchTag)
        ProductSize(card.size, card.tags.sizeTag)
    }
}


@Composable
fun ProductColour(
    colourName: String?,
    swatchUrl: String?,
    colourTag: String
) {
    // There is no early return here, so the swatch is always composed, and null name or URL values
    // are passed straight through.
    CircleColourSwatch(imageURL = swatchUrl, colour = colourName, modifier = Modifier
        .testTagModifier(colourTag)
        .padding(bottom = 4.dp), textStyle = Typography.mText16)

}

@Composable
fun ProductDescription(
    description: String,
    descriptionTag: String
) {

    // An empty description skips only this line; the rest of the column still renders.
    if (description.isEmpty()) return
    Text(
        modifier = Modifier
            .testTagModifier(descriptionTag)
            .padding(bottom = 4.dp),
        text = description,
        style = Typography.mText16.copy(
            color = colorResource(R.color.wishlist_bottomsheet_card_description)
        ),
        maxLines = 2,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
fun ProductPrice(priceInfo: Triple<String, String, String>?) {
    // The three price strings go unchanged to PricesInfo, which may wrap across up to three lines.
    if (priceInfo == null) return
    PricesInfo(
        prices = priceInfo,
        style = Typography.mTextBold16,
        modifier = Modifier
            .padding(bottom = 4.dp),
        horizontalSpacing = 4.dp,
        maxLines = 3,
    )
}

@Composable
fun ProductSize(size: String?, sizeTag: String) {
    // The two checks together match isNullOrEmpty and smart-cast size to String.
    if (size == null) return
    if (size.isEmpty()) return
    Text(
        modifier = Modifier
            .testTagModifier(sizeTag)
            .padding(bottom = 4.dp),
        text = size,
        style = Typography.mText16,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
fun ProductSubBrand(subBrand: String?, subBrandTag: String) {
    // Like brand, the sub-brand uses 8dp bottom padding, while the later rows use 4dp.
    if (subBrand == null) return
    if (subBrand.isEmpty()) return
    Text(
        modifier = Modifier
            .testTagModifier(subBrandTag)
            .padding(bottom = 8.dp),
        text = subBrand,
        style = Typography.mTextBold16,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis
    )
}
