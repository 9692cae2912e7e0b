/*
 * Draws one selectable row of a product details bottom sheet, with optional colour swatch, label,
 * stock count and a trailing notify element chosen by the screen state. BottomSheetItem decides
 * from the ProductDetailsState variant whether to add NotifyMeLabel, NotifyMeIcon or nothing.
 * Selection and stock flags come from the caller, and the functions keep no state of their own.
 * Texts for the notify label and the bell's accessibility description come from
 * rememberSettingString keys.
 */
@file:JvmName("BottomSheetItemKt")

package shop.productdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable
import app.theme.typography
import app.theme.mText16NoColour
import app.theme.mTextBold16
import com.norralix.android.R
import settings.compose.rememberSettingString
import views.composable.ColourSwatch
import androidx.compose.material.Text

@Composable
fun BottomSheetItem(
    bottomSheetItemType: ProductDetailsState,
    label: String,
    isSelected: Boolean,
    isOutOfStock: Boolean,
    count: Int = 0,
    swatch: String = "",
    onClick: (() -> Unit)? = null
) {
    // Modifier order matters here: the outer 16dp/2dp padding stays outside the 56dp box, so the
    // selection border and the click area sit inside that margin, while the final 4dp padding
    // insets content within them. A selected row gets only the border and no click handler, so
    // tapping it does nothing; onClick runs only for unselected rows, and a null onClick makes the
    // tap a no-op.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 2.dp)
            .fillMaxWidth()
            .height(56.dp)
            .then(
                if (isSelected)
                    Modifier
                        .clip(RectangleShape)
                        .border(
                            width = 2.dp,
                            color = colorResource(id = R.color.pdp_item_selector_border)
                        )
                        .graphicsLayer { clip = true }
                        .background(Color.Transparent)
                else
                    Modifier.noRippleClickable { onClick?.invoke() }
            )
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // The swatch is drawn only when a swatch string is passed.
        if (swatch.isNotEmpty()) {
            ColourSwatch(swatch, isOutOfStock, PaddingValues(start = 4.dp))
        }

        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Out-of-stock items switch the label to the out-of-stock colour, and long labels stay
            // on one line ending in an ellipsis.
            Text(
                text = label,
                modifier = Modifier.padding(horizontal = 12.dp),
                color = colorResource(
                    id = if (isOutOfStock) R.color.pdp_selectors_oos
                    else R.color.textview_black
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.mText16NoColour
            )

            // Both the outer Row's weight and this weight let the stock count take the space left
            // after the label, so the trailing notify element keeps its own width at the row's
            // end.
            StockCountText(count, StockMessaging(StockCountType.SELECTOR), Modifier.padding(end = 12.dp).weight(1f))
        }

        // Bundles show no trailing element, the product page shows the notify label only for
        // out-of-stock items whose isLantaTecProduct is true, and the wishlist shows the bell when
        // showNotifiedIcon is set.
        when (bottomSheetItemType) {
            ProductDetailsState.ProductDetailsBundles -> {
                Unit
            }
            is ProductDetailsState.ProductDetailsPage -> {
                if (bottomSheetItemType.isLantaTecProduct && isOutOfStock)
                    NotifyMeLabel(bottomSheetItemType.isNotified)
            }
            is ProductDetailsState.Wishlist -> {
                if (bottomSheetItemType.showNotifiedIcon)
                    NotifyMeIcon()
            }
        }
    }
}

@Composable
fun NotifyMeLabel(isNotified: Boolean) {
    // The end padding comes before background and border, so the 8dp gap stays outside the box,
    // while the later 12dp padding spaces the text inside the border. isNotified flips the box to
    // a black fill and border with white text.
    Row(
        modifier = Modifier
            .height(40.dp)
            .padding(end = 8.dp)
            .background(colorResource(id = if (isNotified) R.color.background_black else R.color.background_white))
            .border(
                width = 2.dp,
                color = colorResource(id = if (isNotified) R.color.background_black else R.color.pdp_cell_border)
            )
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = rememberSettingString("PdpBottomSheetNotifyMeLabel"),
            color = colorResource(id = if (isNotified) R.color.textview_white else R.color.textview_black),
            style = typography.mTextBold16
        )

        // The tick icon is decorative, so it has no content description.
        if (isNotified) {
            Image(
                painter = painterResource(id = R.drawable.icn_tick_circled),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
            )
        }
    }
}
@Composable
fun NotifyMeIcon() {
    // The bell carries a content description from settings, since it is the only sign of the
    // notified state.
    Image(
        painter = painterResource(id = R.drawable.icn_notification_bell_grey),
        contentDescription = rememberSettingString("A11yWishlistNotificationApplied"),
        modifier = Modifier
            .padding(end = 12.dp)
    )
}
