/*
 * Renders the header row of a bundle bottom sheet for one bundle product: an image, the brand, the
 * name, price lines and an add-to-bag button. The variant shown is the one selected in the UI
 * state, or else the cheapest priced variant, and that choice sets the image, the price text and
 * its colour. The price wording and the struck-through was-prices change with whether the bundle
 * has more than one price and whether a variant is selected. A tap on the row sends a built action
 * string through actionCallback, and the add button sends a UiEvent through callback.
 */
package shop.productdetails.composable

import actions2.SFActionManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import com.norralix.android.R
import settings.NNSettingsString
import app.compose.extensions.noRippleClickable
import app.compose.extensions.toPriceText
import app.productdetails.BundleAddToBagStatus
import app.productdetails.ProductDetailsUiState
import app.theme.avalonDemi16
import app.theme.dinNextMedium14
import app.theme.dinNextRegular14
import app.theme.typography
import settings.compose.rememberSettingString
import com.norralix.android.shop.productdetails.ProductDetailsEvent.UiEvent
import com.norralix.android.shop.productdetails.model.BundleProduct
import views.composable.CtaPrimaryButton
import views.composable.PrimaryCtaLoadingFinishedButton
import views.composable.Progress

/**
 * Keeps no state of its own beyond remembered values, so every selection change comes in through
 * productDetailsUIState and the header recomposes from it.
 */
@Composable
fun BundlesBottomSheetHeaderContent(
    bundleProduct: BundleProduct,
    productDetailsUIState: ProductDetailsUiState,
    callback: (UiEvent) -> Unit,
    actionCallback: (String) -> Unit
) {

    // Keys variants by their price object, so variants with equal prices collapse to the last one
    // listed, then drops entries whose key or inner price is null. It is remembered with no keys,
    // so it is built once from the first bundleProduct this composition sees.
    val pricedVariantMap = remember {
        bundleProduct.variants
            ?.associate { it.price to it }
            ?.filterKeys { it?.price != null }
    }
    // True only when at least two distinct price keys survive the filter; a null or empty variant
    // list gives false.
    val hasMultiplePrices = remember {
        pricedVariantMap?.let { it.size > 1 } == true
    }
    // Recomputed when the selection changes. With no selection it falls back to the cheapest
    // variant: for variants priced 20 and 15, the one at 15 is shown.
    val bundleVariant = remember(productDetailsUIState.selectedBundleProductVariant) {
        productDetailsUIState.selectedBundleProductVariant ?: pricedVariantMap?.let {
            it.entries
                .filter { bundleVariantEntry -> bundleVariantEntry.key?.price != null }
                .sortedBy { bundleVariantEntry -> bundleVariantEntry.key?.price }
                .firstOrNull()?.value
        }
    }
    // The non-sale colour marks a price that has a was-price, but only when that price is
    // definite: either the bundle has a single price or a variant is chosen. With several prices
    // and nothing chosen, the lowest price is shown in black.
    val priceColour = if (bundleVariant?.price?.wasPrice != null && (!hasMultiplePrices || productDetailsUIState.selectedBundleProductVariant != null)) {
        R.color.pdp_non_sale_price
    } else {
        R.color.textview_black
    }

    // When the product offers a colour or size choice, adding is allowed only once a variant is
    // selected and that variant is in stock. Otherwise there is nothing to pick, and the product
    // counts as available.
    val isAvailable = remember(productDetailsUIState.selectedBundleProductVariant) {
        if (bundleProduct.hasMultipleColours || bundleProduct.hasMultipleSizes) {
            productDetailsUIState.selectedBundleProductVariant?.inStock == true
        } else {
            true
        }
    }

    // The row is 148dp tall, and the bottom padding is applied after the height, so its content
    // gets 132dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(148.dp)
            .noRippleClickable {
                // The selection may be null here, meaning no variant has been chosen yet.
                // The product opens on its own page, with the selected colour and size if any.
                val variant = productDetailsUIState.selectedBundleProductVariant
                actionCallback(
                    variant?.let {
                        SFActionManager.buildAction("GOTO_PRODUCT", bundleProduct.partNumber.orEmpty(), it.colourInfo?.name.orEmpty(), it.size.orEmpty())
                    } ?: SFActionManager.buildAction("GOTO_PRODUCT", bundleProduct.partNumber.orEmpty())
                )
            }
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // Fills the 132dp content height at a 0.75 width-to-height ratio, which gives an image
        // area 99dp wide, plus the 12dp gap at the end.
        Box(
            modifier = Modifier
                .padding(end = 12.dp)
                .fillMaxHeight()
                .aspectRatio(0.75f),
            contentAlignment = Alignment.TopStart
        ) {

            // Stays composed under the image; Box draws later children on top, so the loaded image
            // covers it.
            Progress()
            val imageUrl = bundleVariant?.getImageForVariant
            imageUrl?.let {
                // Asks Coil for the image at its original size; ContentScale.Crop then fills the
                // box and cuts off whatever overflows.
                val productImage = rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(it).size(Size.ORIGINAL).build())
                // The image is drawn only once loaded; until then the progress indicator shows
                if (productImage.state.collectAsState().value is AsyncImagePainter.State.Success) {
                    Image(painter = productImage, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Brand and name are each held to one line with an ellipsis, and a null value shows as
            // empty text.
            Text(
                text = bundleProduct.brand ?: "",
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = typography.avalonDemi16.copy(lineHeight = 20.sp),
            )
            Text(
                text = bundleProduct.name ?: "",
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = typography.dinNextRegular14,
                modifier = Modifier
                    .padding(top = 8.dp),
            )
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {

                // Null when there is no variant to show or it has no price; in that case no price
                // text is drawn.
                var priceText: String? = bundleVariant?.price?.price?.toPriceText()
                priceText?.let { originalPriceText ->
                    priceText = if (hasMultiplePrices && productDetailsUIState.selectedBundleProductVariant == null) {
                        // With several prices and no selection, the lowest price is put into the
                        // "BundleMultiplePriceText" setting in place of "{PRICE}" instead of being
                        // shown on its own.
                        NNSettingsString(key = "BundleMultiplePriceText", params = mapOf("{PRICE}" to originalPriceText))
                    } else {
                        originalPriceText
                    }
                    Text(
                        text = priceText ?: "",
                        style = typography.dinNextMedium14.copy(colorResource(id = priceColour)),
                        modifier = Modifier.padding(top = 8.dp),
                    )
                }

                // The selected variant's was-price comes first. Without one, the fallback
                // variant's was-price is shown only for a single-price bundle; with several prices
                // and no selection, no was-price appears.
                var wasPrice = productDetailsUIState.selectedBundleProductVariant?.price?.wasPrice ?: if (!hasMultiplePrices) {
                    bundleVariant?.price?.wasPrice
                } else {
                    null
                }
                // A zero was-price counts as absent, so no struck-through zero price is drawn.
                if (wasPrice == 0f) wasPrice = null
                wasPrice?.let { wasPrice ->
                    Text(
                        text = wasPrice.toPriceText(),
                        style = typography.dinNextMedium14,
                        textDecoration = TextDecoration.LineThrough,
                        modifier = Modifier
                            .padding(top = 8.dp, start = 16.dp),
                    )
                }
                // Follows the same selection, fallback and zero rules as the was-price, and is
                // drawn after it with a 16dp gap when both exist.
                var wasWasPrice = productDetailsUIState.selectedBundleProductVariant?.price?.wasWasPrice ?: if (!hasMultiplePrices) {
                    bundleVariant?.price?.wasWasPrice
                } else {
                    null
                }
                if (wasWasPrice == 0f) wasWasPrice = null
                wasWasPrice?.let { wasWasPrice ->
                    Text(
                        text = wasWasPrice.toPriceText(),
                        style = typography.dinNextMedium14,
                        textDecoration = TextDecoration.LineThrough,
                        modifier = Modifier
                            .padding(start = 16.dp, top = 8.dp),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }

            }

            // Takes the column's remaining height, which pushes the add-to-bag button to the
            // bottom of the 132dp area.
            Spacer(modifier = Modifier.weight(1f))

            // The bag status from the UI state picks one of three button forms.
            when (productDetailsUIState.bundleAddToBagStatus) {
                // DISABLED and OOS keep the normal label but disable the button. It is enabled
                // only for READY and only when the availability check above passes, and a click
                // sends BundlesAddToBasketClicked.
                BundleAddToBagStatus.READY, BundleAddToBagStatus.DISABLED, BundleAddToBagStatus.OOS ->
                    CtaPrimaryButton(
                        text = NNSettingsString("PdpBundleBottomSheetAddToBagButton"),
                        enabled = isAvailable && productDetailsUIState.bundleAddToBagStatus == BundleAddToBagStatus.READY,
                        onClick = { callback(UiEvent.BundlesAddToBasketClicked) }
                    )

                // While loading or adding, the button shows the adding label with a loading
                // indicator, and no onClick is passed.
                BundleAddToBagStatus.LOADING, BundleAddToBagStatus.ADDING ->
                    CtaPrimaryButton(
                        text = NNSettingsString("PdpBundleBottomSheetAddingToBagButton"),
                        trailingIconRes = R.drawable.icn_recycle_black,
                        loading = true,
                        )

                // Once added, the finished-state button shows the "AddedToBagButtonLabel" setting,
                // read through rememberSettingString rather than NNSettingsString as in the other
                // branches.
                BundleAddToBagStatus.ADDED ->
                    PrimaryCtaLoadingFinishedButton(
                        text = rememberSettingString("AddedToBagButtonLabel")
                    )
            }
        }
    }
}
