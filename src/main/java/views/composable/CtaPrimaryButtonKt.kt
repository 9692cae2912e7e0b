/*
 * Draws a 48dp call-to-action row with an optional leading icon, centred single-line text and an
 * optional trailing icon, coloured by type and enabled state. clickStateModifier feeds onPressed,
 * which stores the pressed flag that underlines the text and passes it on to onChanged. While
 * loading is true, clicks are off and the trailing icon spins; when loading turns false, the icon
 * snaps back upright. The colour triple is worked out again only when type or enabled changes.
 */
@file:JvmName("CtaPrimaryButtonKt")

package views.composable

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.extensions.clickStateModifier
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.theme.AppTypography
import app.theme.mTextBold16
import com.norralix.android.R

@Composable
internal fun CtaPrimaryButton(
    text: String,
    type: ButtonType = ButtonType.YELLOW,
    @DrawableRes leadingIconRes: Int? = null,
    @DrawableRes trailingIconRes: Int? = null,
    loading: Boolean = false,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    horizontalPadding: Dp? = null,
    @Suppress("SameParameterValue") testTag: String = "",
    onChanged: ((isPressed: Boolean) -> Unit)? = null,
    onClick: () -> Unit = {}
) {
    val isPressed = remember { mutableStateOf(false) }

    // Holds the text colour resource, the text alpha and the background colour resource. Every
    // enabled type uses alpha 1.0. Disabled YELLOW keeps black text at 0.7 on its own disabled
    // yellow. Every other disabled type, and any unlisted ButtonType, uses white text at 0.4 on
    // the shared primary-disabled background. For example, GREY with enabled=false gives
    // textview_white at 0.4f.
    val (textColor, alpha, background) = remember(type, enabled) {
        when (type) {
            ButtonType.YELLOW -> {
                if (enabled) {
                    Triple(R.color.textview_black, 1.0f, R.color.norralix_yellow)
                } else {
                    Triple(R.color.textview_black, 0.7f, R.color.button_background_yellow_disabled)
                }
            }
            ButtonType.PRIMARY_BLACK -> {
                if (enabled) {
                    Triple(R.color.textview_white, 1.0f, R.color.button_background_black)
                } else {
                    Triple(R.color.textview_white, 0.4f, R.color.button_background_primary_disabled)
                }
            }
            ButtonType.GREY -> {
                if (enabled) {
                    Triple(R.color.textview_black, 1.0f, R.color.button_background_grey)
                } else {
                    Triple(R.color.textview_white, 0.4f, R.color.button_background_primary_disabled)
                }
            }
            ButtonType.SECONDARY_BLACK -> {
                if (enabled) {
                    Triple(R.color.textview_black, 1.0f, R.color.background_white)
                } else {
                    Triple(R.color.textview_white, 0.4f, R.color.button_background_primary_disabled)
                }
            }
            else -> Triple(R.color.textview_white, 0.4f, R.color.button_background_primary_disabled)
        }
    }

    // Holds the trailing icon's angle in degrees. It is remembered so the angle the effect drives
    // survives recomposition.
    val rotationAnimatable = remember { Animatable(0f) }

    // The effect is keyed on loading, so flipping it cancels the running coroutine and starts
    // again with the new value.
    LaunchedEffect(loading) {
        if (loading) {
            // Each cycle turns the icon from 0 to 360 degrees over 1000 ms and then restarts, so
            // it makes one turn per second. Because the spec is infinite, animateTo suspends until
            // loading changes and cancels it.
            rotationAnimatable.animateTo(
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(1000),
                    repeatMode = RepeatMode.Restart
                )
            )
        } else {
            // Without this snap, a cancelled spin would leave the icon tilted at the angle where
            // it stopped.
            rotationAnimatable.snapTo(0f)
        }
    }

    // Tracks the pressed state (used for the text underline) and forwards it
    val onPressed: (Boolean) -> Unit = remember(onChanged) {
        { pressed ->
            isPressed.value = pressed
            onChanged?.invoke(pressed)
        }
    }

    // contentPadding comes before height, so it lies outside the 48dp area, and only that inner
    // area handles clicks. The row fills the width only when horizontalPadding is null. Clicks are
    // blocked while loading as well as when disabled.
    val buttonModifier = Modifier
        .semantics { }
        .padding(contentPadding)
        .then(if (horizontalPadding == null) Modifier.fillMaxWidth() else Modifier)
        .height(48.dp)
        .noRippleClickable(enabled = enabled && !loading, onClick = onClick)

    // The background is drawn before the inner horizontal padding, so it covers the full 48dp
    // area. horizontalPadding, or 12dp when it is null, then insets the content inside it.
    Row(
        modifier = testTagModifier(buttonModifier, testTag)
            .clickStateModifier(onPressed)
            .background(colorResource(background))
            .padding(horizontal = horizontalPadding ?: 12.dp)
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (leadingIconRes != null) {
            Image(
                painter = painterResource(leadingIconRes),
                contentDescription = null,
                modifier = testTagModifier(
                    Modifier.padding(end = 8.dp),
                    "PRIMARY_CTA_LEADING_ICON"
                )
            )
        }
        // Alpha fades only the text, not the background or the icons. Long text is cut to one line
        // with an ellipsis.
        Text(
            text = text,
            modifier = testTagModifier(Modifier.alpha(alpha), "PRIMARY_CTA_TEXT"),
            textDecoration = if (isPressed.value) TextDecoration.Underline else null,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.typography.mTextBold16.copy(
                color = colorResource(textColor)
            )
        )
        if (trailingIconRes != null) {
            // Only the trailing icon follows rotationAnimatable, so it alone spins while loading.
            Image(
                painter = painterResource(trailingIconRes),
                contentDescription = null,
                modifier = testTagModifier(
                    Modifier
                    .padding(start = 8.dp)
                    .rotate(rotationAnimatable.value),
                    "PRIMARY_CTA_TRAILING_ICON"
                )
            )
        }
    }
}
