/*
 * Draws the quantity selector as a header above a bordered counter row of minus button, centred
 * count and plus button. The buttons never change the quantity themselves: they send
 * QuantityChanged events carrying only a direction, and the new count comes back through the
 * quantity parameter. Each button tracks its own pressed state and paints layered rectangles
 * behind its icon from that state.
 */
@file:JvmName("QuantitySelectorKt")

package app.selectors

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.extensions.clickStateModifier
import app.compose.extensions.dpToPx
import app.compose.extensions.noRippleClickable
import app.theme.mText16
import app.theme.typography
import app.util2.orFalse
import com.norralix.android.R
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import settings.compose.rememberSettingString

@Composable
fun ProductDetailsQuantitySelector(quantity: Int?, callback: (ProductDetailsEvent) -> Unit, maxQuantity: Int, stockCount: Int? = null) {
    Column(
        modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header hint repeats the current quantity as text, and is empty while quantity is
        // null.
        SelectorHeader(
            label = rememberSettingString("ProductDetailsQuantitySelectionCellTitle"),
            hint = quantity?.toString().orEmpty(),
            stockCount = stockCount,
            testTag = "PDP_QUANTITY_HEADER",
        )

        QuantitySelectorCounter(
            quantity = quantity,
            maxQuantity = maxQuantity,
            callback = callback,
            modifier =
            Modifier
                .padding(top = 12.dp),
        )
    }
}

@Composable
fun QuantitySelectorCounter(quantity: Int?, maxQuantity: Int, callback: (ProductDetailsEvent) -> Unit, modifier: Modifier) {
    // Both bounds are checked here: with maxQuantity 10, a quantity of 1 disables minus, 10
    // disables plus, 5 enables both, and a null quantity disables both.
    val isMinusEnabled = quantity?.let { it > 1 }.orFalse()
    val isPlusEnabled = quantity?.let { it < maxQuantity }.orFalse()
    // The row has a fixed size of 124 by 48 dp; the label's weight(1f) lets it take whatever width
    // the two buttons leave.
    Row(
        modifier =
        modifier
            .size(width = 124.dp, height = 48.dp)
            .border(BorderStroke(1.dp, colorResource(id = R.color.pdp_selectors_border))),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        QuantitySelectorButton(
            iconRes = R.drawable.icn_minus_small,
            enabled = isMinusEnabled,
            onClick = { callback(ProductDetailsEvent.UiEvent.QuantityChanged(increase = false)) },
            testTag = "PDP_QUANTITY_MINUS",
        )

        Text(
            text = quantity?.toString().orEmpty(),
            modifier = Modifier.testTag("PDP_QUANTITY_SELECTOR_LABEL").weight(1f),
            textAlign = TextAlign.Center,
            style = typography.mText16,
        )

        QuantitySelectorButton(
            iconRes = R.drawable.icn_plus_small,
            enabled = isPlusEnabled,
            onClick = { callback(ProductDetailsEvent.UiEvent.QuantityChanged(increase = true)) },
            testTag = "PDP_QUANTITY_PLUS",
        )
    }
}

@SuppressLint("ReturnFromAwaitPointerEventScope")
@Composable
fun QuantitySelectorButton(@DrawableRes iconRes: Int, enabled: Boolean, onClick: () -> Unit, testTag: String) {
    // Set by clickStateModifier and read inside drawBehind, so a change in pressed state redraws
    // the background.
    val isPressed = remember { mutableStateOf(false) }
    val bgColor = colorResource(id = R.color.button_background_grey)
    // Computed once per button through remember, so the pixel width is not recalculated on
    // recomposition; every inset below is a multiple of it.
    val strokeWidth = remember { 1.5f.dpToPx().toFloat() }

    // Modifier order matters: the click area covers the whole image, drawBehind paints inside the
    // outer 8 dp padding, and the icon sits a further 4 dp in. Because alpha comes after
    // drawBehind, a disabled button fades only the icon to 0.2, not the painted rectangles.
    Image(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier =
        Modifier
            .testTag(testTag).noRippleClickable(enabled = enabled, onClick = onClick)
            .padding(8.dp)
            .drawBehind {
                // With a transparent fillColor, the fillColor rectangles below paint nothing over
                // what is already drawn.
                val fillColor = if (isPressed.value) bgColor else Color.Transparent
                drawRect(color = fillColor, size = Size(this.size.width, this.size.height), style = Fill)
                // This 35% black layer covers the whole area; later rectangles only paint over its
                // centre.
                drawRect(color = Color.Black, alpha = 0.35f, size = Size(this.size.width, this.size.height), style = Fill)
                drawRect(
                    color = fillColor,
                    topLeft = Offset(strokeWidth, strokeWidth),
                    size = Size(this.size.width - strokeWidth * 2, this.size.height - strokeWidth * 2), style = Fill
                )
                // Each rectangle is inset by n strokes on every side and shrunk by 2n, so all stay
                // centred; for a 40 px square with a 3 px stroke, this white one starts at (6, 6)
                // and is 28 by 28.
                drawRect(
                    color = Color.White,
                    topLeft = Offset(strokeWidth * 2, strokeWidth * 2),
                    size = Size(this.size.width - strokeWidth * 4, this.size.height - strokeWidth * 4), style = Fill
                )
                // Opaque black from four strokes in leaves a white ring two strokes wide between
                // this rectangle and the previous one.
                drawRect(
                    color = Color.Black,
                    topLeft = Offset(strokeWidth * 4, strokeWidth * 4),
                    size = Size(this.size.width - strokeWidth * 8, this.size.height - strokeWidth * 8), style = Fill
                )
                drawRect(
                    color = fillColor,
                    topLeft = Offset(strokeWidth * 5, strokeWidth * 5),
                    size = Size(this.size.width - strokeWidth * 10, this.size.height - strokeWidth * 10), style = Fill
                )
            }
            .padding(4.dp)
            .alpha(if (enabled) 1f else .2f)
            .clickStateModifier { isPressed.value = it },
    )
}
