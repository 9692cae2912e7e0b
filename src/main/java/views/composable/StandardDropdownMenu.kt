/*
 * Draws a field-like row that shows the current choice and a Material DropdownMenu anchored to it,
 * opened and closed by tapping the row. State lives in remembered values: the measured row width
 * sizes the menu, the expanded flag drives the border, text colour and chevron rotation, and the
 * local selection is replaced only by item clicks, which also report the index to the caller. An
 * error state swaps the chevron for an error icon, colours the border and fades in a message below
 * the field. The text shown in that message is also copied into errorText half a second after the
 * error inputs change.
 */
package views.composable

import androidx.annotation.ColorRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norralix.android.R
import app.compose.extensions.pxToDp
import kotlinx.coroutines.delay
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.theme.mTextBold16NoColour
import app.theme.typography

@Composable
fun StandardDropdownMenu(
    items: List<String>,
    itemSelectedIndex: (Int) -> Unit,
    modifier: Modifier = Modifier,
    selectedText: String = "",
    menuOffsetX: Dp = 77.dp,
    menuWidthInset: Dp = 12.dp,
    menuOffsetY: Dp = (-36).dp,
    isError: Boolean = false,
    errorMessage: String = "",
    textStyle: TextStyle = typography.mTextBold16NoColour.copy(lineHeight = 20.sp),
    backgroundColor: Color = Color.Transparent,
    shape: Shape = MaterialTheme.shapes.large,
    @ColorRes textColor: Int = R.color.textview_black,
    @ColorRes focusedTextColor: Int = R.color.textview_black,
    label: (@Composable () -> Unit)? = null,
    testTag: String = "DROPDOWN_TEXT_FIELD",
    onClick: (() -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null
) {
    // With no items the function returns before any state is remembered, so nothing is drawn at
    // all.
    if (items.isEmpty()) return

    // Width of the outer box in pixels, written by onSizeChanged on each layout and used to size
    // the menu; it stays 0 until the first measurement.
    var menuWidth by remember {
        mutableIntStateOf(0)
    }

    var isMenuExpanded by remember {
        mutableStateOf(false)
    }

    // remember has no key, so a later selectedText argument does not replace this value; only an
    // item click does.
    var selectedItem by remember {
        mutableStateOf(selectedText)
    }

    // The chevron turns from 0 to 180 degrees while the menu is open and animates back when it
    // closes.
    val arrowRotationDegree by animateFloatAsState(
        targetValue = if (isMenuExpanded) 180f else 0f,
        label = "arrowRotation"
    )

    // Starts empty and is written only by the LaunchedEffect below.
    var errorText by remember {
        mutableStateOf("")
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged { menuWidth = it.width }
            .noRippleClickable {
                // The caller's onClick runs on every tap, including when there is only one item
                // and the menu will not open.
                onClick?.invoke()
                // A single item leaves nothing to choose, so the tap never expands the menu; the
                // chevron is hidden in the same case.
                if (items.size != 1) {
                    isMenuExpanded = !isMenuExpanded
                }
            }
            .semantics(mergeDescendants = true) {}
    ) {
        Column(
            modifier = Modifier.testTagModifier(testTag)
        ) {
            label?.invoke()
            // Border colour priority is error first, then expanded, then the unfocused colour.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(TextFieldDefaults.MinHeight)
                    .clip(shape)
                    .background(backgroundColor)
                    .border(
                        1.dp,
                        colorResource(
                            if (isError)
                                R.color.dropdown_text_field_error
                            else if (isMenuExpanded)
                                R.color.dropdown_text_field_focused_border
                            else R.color.dropdown_text_field_unfocused_border
                        ),
                        shape = shape
                    )
                    .padding(start = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                leadingIcon?.invoke()

                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // While the menu is open the text uses focusedTextColor, otherwise textColor.
                    Text(
                        text = selectedItem,
                        maxLines = 1,
                        style = textStyle.copy(
                            color = colorResource(if (isMenuExpanded) focusedTextColor else textColor)
                        )
                    )
                }

                // The error icon takes the chevron's place, so with an error the chevron is not
                // drawn even when there are several items.
                if (isError) {
                    Image(
                        painter = painterResource(id = R.drawable.icn_textfield_error),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .testTagModifier("DROPDOWN_ERROR_ICON")
                    )
                } else if (items.size != 1) {
                    Image(
                        painter = painterResource(id = R.drawable.icn_dropdown_chevron_black),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .rotate(arrowRotationDegree)
                    )
                }
            }

            // Visibility reads isError and errorMessage directly, but the text prefers errorText.
            // When the error is cleared and errorMessage becomes empty at the same moment,
            // errorText still holds the old message for 500 ms. The text that is fading out
            // therefore keeps its words instead of going blank.
            AnimatedVisibilityVerticalFade(
                isError && errorMessage.isNotBlank(),
                {
                    Text(text = errorText.ifEmpty { errorMessage })
                }
            )
        }

        // The menu width is the row width converted by pxToDp, minus the horizontal offset and the
        // inset. For example, a 360 dp row with the defaults gives 360 − (77 + 12) = 271 dp. A 200
        // dp row gives 111 dp, which the 180 dp minimum from widthIn raises to 180 dp.
        DropdownMenu(
            expanded = isMenuExpanded,
            onDismissRequest = { isMenuExpanded = false },
            modifier = Modifier
                .widthIn(min = 180.dp)
                .width(menuWidth.pxToDp() - (menuOffsetX + menuWidthInset)),
            offset = DpOffset(menuOffsetX, menuOffsetY)
        ) {
            // Test tags are numbered from 1, so the item at index 0 is tagged DROPDOWN_ITEM_1. A
            // click stores the item's text, reports its index and then closes the menu.
            items.forEachIndexed { index, s ->
                DropdownMenuItem(
                    onClick = {
                        selectedItem = s
                        itemSelectedIndex(index)
                        isMenuExpanded = false
                    },
                    modifier = Modifier
                        .testTagModifier("DROPDOWN_ITEM_${index + 1}")
                ) {
                    androidx.compose.material3.Text(text = s)
                }
            }
        }

        // The shown error text follows the error state half a second after it changes
        LaunchedEffect(key1 = isError, key2 = errorMessage) {
            // A change of isError or errorMessage cancels this wait and starts a new one, so only
            // the latest state is applied.
            delay(500)
            // Clearing the error sets errorText back to empty only after the same delay.
            errorText = if (isError) errorMessage else ""
        }
    }
}
