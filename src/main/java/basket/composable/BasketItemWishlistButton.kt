/*
 * Draws the basket row's move-to-wishlist control: a localized title text followed by a 24 dp
 * heart image in one horizontally arranged row. Membership products, found by comparing the item's
 * sku with two configured part numbers, get no control at all. Taps go to the optional onClick
 * callback through a ripple-free click modifier. A separate pointer input loop watches raw events
 * and sets a remembered flag that underlines the text only while a press is in progress.
 */
package basket.composable

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.ui.lambdas.BasketConfig
import app.theme.mTextBold16
import app.theme.typography
import settings.compose.rememberSettingString
import androidx.compose.ui.platform.testTag
import app.compose.extensions.noRippleClickable
import com.norralix.android.R
import com.norralix.android.basket.model.BasketProduct

/**
 * The lint check is suppressed because the awaitPointerEventScope block below holds an endless
 * loop and never hands a value back out of the scope.
 */
@SuppressLint("ReturnFromAwaitPointerEventScope")
@Composable
fun BasketItemWishlistButton(
    item: BasketProduct,
    onClick: (() -> Unit)? = null
) {
    // items matching the membership part numbers cannot be wishlisted,
    // so return immediately without drawing anything
    if (
        listOf(
            BasketConfig.norralixPlusEUPartNumber,
            BasketConfig.norralixPlusIntlPartNumber
        ).contains(item.sku)
    ) return

    // keep track of the 'is_pressed' state for the text
    // element, so we can display it underlined or not
    val (textPressedState, setTextPressedState) = remember {
        // The flag survives recomposition through remember and starts false, so the title is first
        // drawn without an underline.
        mutableStateOf(false)
    }

    Row(
        modifier = Modifier.testTag("BAG_MOVE_TO_WISHLIST")
            .noRippleClickable {
                // With a null onClick a tap does nothing, but the pressed underline still shows
                // because the pointer loop runs on its own.
                onClick?.invoke()
            }
            .pointerInput(Unit) {
                // The Unit key keeps this coroutine from restarting on recomposition, so the loop
                // lives as long as the modifier stays attached.
                awaitPointerEventScope {
                    while (true) {
                        awaitPointerEvent().apply {
                            if (type == PointerEventType.Press) {
                                setTextPressedState(true)
                            } else {
                                setTextPressedState(false)
                            }
                        }
                    }
                }
            },
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = rememberSettingString("BasketCellMoveToWishlistTitle"),
            textDecoration = if (textPressedState)
                TextDecoration.Underline
            else
                null,
            style = typography.mTextBold16
        )
        // A null contentDescription leaves the heart without its own spoken label, so the text
        // beside it carries the meaning.
        Image(
            painter = painterResource(R.drawable.icn_wishlist_heart),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
        )
    }
}
