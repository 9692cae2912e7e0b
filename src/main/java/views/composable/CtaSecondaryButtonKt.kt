/*
 * Draws a 48dp-high outlined secondary call-to-action button with a transparent background,
 * centred text and optional leading and trailing icons. A remembered pair of colour resource IDs
 * is chosen from the style and enabled flag; the second ID colours the 2dp border and the first
 * colours the text. Presses reported by the click-state modifier go through a remembered setter,
 * which underlines the text while pressed and forwards the state to the optional caller callback.
 * The row fills the available width unless a horizontal padding is given.
 */
@file:JvmName("CtaSecondaryButtonKt")

package views.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.extensions.clickStateModifier
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.theme.AppTypography
import com.norralix.android.R

@Composable
fun CtaSecondaryButton(
    text: String,
    style: ButtonStyle = ButtonStyle.BLACK,
    startIconRes: Int? = null,
    endIconRes: Int? = null,
    enabled: Boolean = true,
    paddingValues: PaddingValues = PaddingValues(0.dp),
    horizontalPadding: Dp? = null,
    testTag: String = "",
    onStateChange: ((Boolean) -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    // Remembered with no keys, so it keeps its value across recompositions; only the setter below
    // writes it.
    val isPressed = remember {
        mutableStateOf(false)
    }
    // Recomputed only when style or enabled changes, and it yields colour resource IDs rather than
    // resolved colours. For example, LIGHT_GREY with enabled = false gives the light grey ID for
    // both, so the text is the same colour as the border.
    val colors = remember(style, enabled) {
        val textColor: Int
        val backgroundColor: Int
        // The else branch handles every ButtonStyle other than BLACK and LIGHT_GREY, with white
        // text and a white border when enabled.
        when (style) {
            ButtonStyle.BLACK -> {
                if (enabled) {
                    textColor = R.color.textview_black
                    backgroundColor = R.color.button_background_black
                } else {
                    textColor = R.color.button_background_primary_disabled
                    backgroundColor = R.color.button_background_primary_disabled
                }
            }
            ButtonStyle.LIGHT_GREY -> {
                if (enabled) {
                    textColor = R.color.textview_black
                    backgroundColor = R.color.button_background_light_grey
                } else {
                    textColor = R.color.button_background_light_grey
                    backgroundColor = R.color.button_background_light_grey
                }
            }
            else -> {
                if (enabled) {
                    textColor = R.color.textview_white
                    backgroundColor = R.color.button_background_white
                } else {
                    textColor = R.color.button_background_primary_disabled
                    backgroundColor = R.color.button_background_primary_disabled
                }
            }
        }
        // first is the text colour and second is the border colour; the row's own background stays
        // transparent, so second never fills the button.
        Pair(textColor, backgroundColor)
    }
    val textColorRes = colors.first
    val backgroundColorRes = colors.second
    // The text is underlined only while a press is in progress; otherwise it has no decoration.
    val textDecoration = if (isPressed.value) TextDecoration.Underline else null
    // Tracks the pressed state (used for the underline) and forwards it to the caller
    val setter = remember(onStateChange) {
        { pressed: Boolean ->
            isPressed.value = pressed
            // The setter is rebuilt only when the onStateChange instance changes, so a new lambda
            // passed on every recomposition recreates it each time.
            onStateChange?.invoke(pressed)
        }
    }
    // Order matters here: paddingValues sits outside the border, and the horizontal padding sits
    // inside it. With horizontalPadding = 20.dp the row is not forced to full width and keeps 20dp
    // between the border and its content on each side. With null it fills the width and uses 12dp.
    Row(
        modifier = Modifier
            .semantics(mergeDescendants = false) {}
            .padding(paddingValues)
            .then(if (horizontalPadding == null) Modifier.fillMaxWidth() else Modifier)
            .height(48.dp)
            .then(
                Modifier
                    .noRippleClickable(enabled = enabled, onClick = onClick)
                    .testTagModifier(testTag)
                    .clickStateModifier { setter(it) }
                    .clip(RectangleShape)
                    .border(width = 2.dp, color = colorResource(backgroundColorRes))
            )
            .graphicsLayer { }
            .background(Color.Transparent)
            .padding(horizontal = horizontalPadding ?: 12.dp)
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icons are decorative (contentDescription is null) and sit 8dp away from the text.
        if (startIconRes != null) {
            Image(
                painter = painterResource(startIconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .testTagModifier("SECONDARY_CTA_LEADING_ICON")
            )
        }

        // The text colour is resolved from the first resource ID of the remembered pair.
        Text(
            text = text,
            modifier = Modifier
                .testTagModifier("SECONDARY_CTA_TEXT"),
            color = colorResource(textColorRes),
            textDecoration = textDecoration,
            textAlign = TextAlign.Center,
            style = AppTypography.getMTextBold16(AppTypography.typography)
        )

        if (endIconRes != null) {
            Image(
                painter = painterResource(endIconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .testTagModifier("SECONDARY_CTA_TRAILING_ICON")
            )
        }
    }
}
