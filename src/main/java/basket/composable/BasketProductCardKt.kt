/*
 * Renders one basket line item in Compose as a product image beside a column of brand and name,
 * price, tax note, colour swatch, size, quantity selector, stock message and wishlist button.
 * BasketProductCard is the entry point: it maps BasketItemInformation's three generic action slots
 * to item-click, delete and move-to-wishlist handling, and passes bottom-sheet selections through
 * unchanged. Gift items swap the whole price-to-wishlist section for a complimentary-gift label
 * and quantity. The isEditable flag hides the delete icon, tax note, quantity selector and
 * wishlist button, and changes which stock text is shown. Most labels come from setting strings
 * whose placeholders are filled from the item.
 */
@file:JvmName("BasketProductCardKt")

package basket.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.norralix.android.R
import com.norralix.android.basket.BasketAction
import com.norralix.android.basket.BasketCallback
import com.norralix.android.basket.model.BasketProduct
import app.compose.extensions.dpToPx
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.theme.dinNextRegularNoColour
import app.theme.mText16
import app.theme.sTextBold14
import app.theme.typography
import app.theme.xsDisplay16
import app.currency.CountryManager
import app.ui.lambdas.BasketConfig
import app.mapping.RemoteConfig
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toPersistentList
import settings.compose.rememberSettingString
import settings.compose.rememberSettingUrl
import views.composable.CircleColourSwatch

@Composable
fun BasketItemImage(
    item: BasketProduct,
    onClick: () -> Unit,
) {
    // The pixel equivalents of 167dp and 128dp, the box's height and width below, are passed as
    // strings. The result is remembered per item, so the URL is rebuilt only when a different item
    // arrives.
    val imageUrl = remember(item) { item.getImageUrl(167f.dpToPx().toString(), 128f.dpToPx().toString()) }
    // Size.ORIGINAL asks Coil to load the source at full resolution instead of sizing the request
    // to the view. ContentScale.Crop then fills the fixed 128x167dp box.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .size(Size.ORIGINAL)
            .build(),
        contentDescription = null,
        modifier = Modifier
            .width(128.dp)
            .height(167.dp)
            .noRippleClickable { onClick() }
            .testTagModifier("BAG_IMAGE"),
        contentScale = ContentScale.Crop,
    )
}
@Composable
fun BasketItemInformation(
    item: BasketProduct,
    onFirstAction: (() -> Unit)? = null,
    onSecondAction: (() -> Unit)? = null,
    onThirdAction: (() -> Unit)? = null,
    onSelect: ((BasketCallback) -> Unit)? = null,
    isEditable: Boolean = false,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Tapping the image fires the same onFirstAction as tapping the name, so both open the
        // item.
        BasketItemImage(item) { onFirstAction?.invoke() }
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The delete icon is shown only outside editable mode, where the quantity and wishlist
            // controls are hidden too.
            BasketItemName(
                item = item,
                showDelete = !isEditable,
                onNameClick = onFirstAction,
                onDelete = onSecondAction,
            )
            // Gift items show only the gift label and quantity. None of the price, swatch, size,
            // stock or wishlist rows are drawn for them.
            if (item.isGift) {
                BasketItemGiftInformation(item.quantity)
            } else {
                BasketItemPrice(item)
                if (!isEditable) {
                    BasketItemTaxesAndDuties(item)
                }
                // The swatch URL comes from a setting template with {IMAGEID} replaced by the
                // swatch code, or by an empty string when the code is null.
                CircleColourSwatch(
                    imageURL = rememberSettingUrl(key = "ProductDetailsSwatchURL", settingsNamespace = persistentMapOf("{IMAGEID}" to item.swatchCode.orEmpty())),
                    colour = item.colour,
                )
                // The size row is composed only when size is neither null nor blank, so its
                // setting lookup is skipped for items without a size.
                item.size.takeUnless { it.isNullOrBlank() }?.let {
                    val size = rememberSettingString(key = "BasketSizeLabelText", params = persistentMapOf("{SIZE}" to it))
                    Text(
                        text = size,
                        modifier = Modifier
                            .testTagModifier("BAG_PRODUCT_SIZE"),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = typography.mText16,
                    )
                }
                if (!isEditable) {
                    BasketItemQuantitySelector(item, onSelect)
                }
                // The cases are checked in order. Out of stock always wins. In editable mode the
                // available-count text is used, with itemStock converted to Int before it fills
                // {COUNT}, or no text if itemStock is null. Otherwise a non-blank low-stock
                // message is used. A null result draws nothing.
                val outOfStockMessage = when {
                    item.outOfStock -> rememberSettingString("StockCountOutOfStockMessage")
                    isEditable -> item.itemStock?.let {
                        rememberSettingString(
                            "BasketProductQuantityAvailableText",
                            params = persistentMapOf("{COUNT}" to it.toInt().toString())
                        )
                    }
                    else -> item.lowStockMessage?.takeUnless { it.isBlank() }
                }
                outOfStockMessage?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .testTagModifier("BAG_OUT_OF_STOCK_MESSAGE"),
                        color = colorResource(R.color.basket_stock_message),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = typography.mText16,
                    )
                }

                if (!isEditable) BasketItemWishlistButton(item, onThirdAction)
            }
        }
    }
}





/**
 * The text column has weight 1f, so it takes all width left after the close icon, which keeps its
 * intrinsic size at the row's end. A null brand or name is shown as empty text, and each is cut to
 * two lines with an ellipsis.
 */
@Composable
fun BasketItemName(
    item: BasketProduct,
    showDelete: Boolean,
    onNameClick: (() -> Unit)? = null,
    onDelete: (() -> Unit)? = null,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .noRippleClickable { onNameClick?.invoke() },
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.brand.orEmpty(),
                modifier = Modifier
                    .testTagModifier("BAG_BRAND_NAME"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typography.xsDisplay16
            )
            Text(
                text = item.name.orEmpty(),
                modifier = Modifier
                    .testTagModifier("BAG_PRODUCT_DESCRIPTION"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typography.mText16
            )
        }
        if (showDelete) {
            Image(
                painter = painterResource(R.drawable.icn_close_cross),
                contentDescription = null,
                modifier = Modifier
                    .noRippleClickable { onDelete?.invoke() }
                    .testTagModifier("BAG_DELETE")
            )
        }
    }
}

@Composable
fun BasketItemPrice(item: BasketProduct) {
    // item.prices is destructured into three parts, once per item. Each part is drawn only if it
    // is non-blank, and FlowRow wraps the remaining ones onto a new line when they do not fit the
    // width.
    val (wasPrice, price, discount) = remember(item) {
        item.prices
    }
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (!wasPrice.isNullOrBlank()) Text(text = wasPrice, style = typography.mText16)
        if (!price.isNullOrBlank()) Text(text = price, style = typography.mText16)
        if (!discount.isNullOrBlank()) Text(text = discount, style = typography.mText16)
    }
}

@Composable
fun BasketItemTaxesAndDuties(basketProduct: BasketProduct) {
    // When the current country code is in the AVATAX_COMMIT system parameter list, nothing is
    // rendered. A null list lets the code continue.
    val avaTaxCommitCountries = BasketConfig.getSystemParameterList("AVATAX_COMMIT")
    if (avaTaxCommitCountries?.contains(CountryManager.countryCode) == true) return
    // If import duties are present, their value fills {TAXES_DUTIES} in the excludes-taxes title.
    // Otherwise the excluded-country list decides between showing nothing and showing the
    // includes-tax title.
    val text: String =
        if (!basketProduct.importDuties.isNullOrBlank()) rememberSettingString(
            key = "LandedPricingExcludesTaxesDutiesTitle",
            params = persistentMapOf(
                "{TAXES_DUTIES}" to basketProduct.importDuties,
            )
        ) else {
            // The empty list is both the remote-config fallback and the remember key. Since empty
            // persistent lists compare equal, the remote lookup is not repeated on recomposition.
            val landedPricingExcludedCountries = persistentListOf<String>()
            // In inspection mode, such as a layout preview, remote config is not queried and the
            // empty default is used.
            val isPreview = LocalInspectionMode.current
            val landedPricingExcludedCountriesRemote = if (!isPreview) {
                remember(landedPricingExcludedCountries) {
                    RemoteConfig.delegate.list(
                        "LandedPricingExcludedCountries",
                        landedPricingExcludedCountries,
                        String::class.java
                    ).toPersistentList()
                }
            } else {
                landedPricingExcludedCountries
            }

            if (landedPricingExcludedCountriesRemote.contains(CountryManager.countryCode)) {
                // This returns from the composable itself, so no Text is emitted for countries on
                // the excluded list.
                return
            } else {
                rememberSettingString( "LandedPricingIncludesTaxTitle")
            }
        }
    Text(
        text = text,
        color = colorResource(id = R.color.basket_product_card_secondary_font),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography.mText16,
    )
}

/**
 * Item clicks and wishlist moves reach callback as BasketAction values, while delete uses the
 * separate onDelete lambda. isEditable keeps its default of false here, so the delete icon, tax
 * note, quantity selector and wishlist button are all active.
 */
@Composable
fun BasketProductCard(
    item: BasketProduct,
    callback: (BasketAction) -> Unit,
    onDelete: () -> Unit,
    bottomSheetCallback: (BasketCallback) -> Unit,
) {
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.basket_product_card_background))
            .padding(horizontal = 16.dp, vertical = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BasketItemInformation(
            item = item,
            onFirstAction = { callback(BasketAction.BasketItemClicked(item)) },
            onSecondAction = onDelete,
            onThirdAction = { callback(BasketAction.MoveToWishlist(item)) },
            onSelect = bottomSheetCallback,
        )
        // The messages block sits below the information row and receives the same action and
        // bottom-sheet callbacks.
        BasketProductCardMessages(item, callback, bottomSheetCallback)
    }
}

@Composable
private fun BasketItemGiftInformation(quantity: Int) {
    // Each gift label is drawn only when its setting string is non-blank, so an empty setting
    // value hides that line completely.
    val label = rememberSettingString(key = "GwPBasketComplimentaryGiftLabel")
    if (label.isNotBlank()) Text(
        text = label,
        modifier = Modifier
            .height(24.dp)
            .background(
                color = colorResource(com.norralix.android.R.color.norralix_yellow),
                shape = RoundedCornerShape(60.dp)
            )
            .padding(horizontal = 12.dp, vertical = 2.dp)
            .testTagModifier("BAG_GIFT_WITH_PURCHASE_LABEL_TAG"),
        style = typography.sTextBold14
    )
    // The quantity fills {QTY}. For example, a quantity of 2 gives the template with "2" in place
    // of the placeholder.
    val quantityLabel = rememberSettingString(
        key = "GwPBasketQuantityLabel",
        params = persistentMapOf("{QTY}" to quantity.toString()),
    )
    if (quantityLabel.isNotBlank()) Text(
        text = quantityLabel,
        modifier = Modifier
            .padding(top = 10.dp)
            .testTagModifier("BAG_GIFT_WITH_PURCHASE_QUANTITY_TAG"),
        style = typography.dinNextRegularNoColour
    )
}
