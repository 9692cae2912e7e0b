/*
 * Draws a radio indicator as a bordered box whose border thickness, border colour and fill switch
 * on checked, with an optional click handler. JvmName fixes the generated class name for Java
 * callers.
 */
@file:JvmName("StandardRadioButtonKt")

package views.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip
import com.norralix.android.R
import app.compose.extensions.noRippleClickable

@Composable
fun StandardRadioButton(
    checked: Boolean,
    size: Dp = 24.dp,
    padding: PaddingValues = PaddingValues(),
    onClick: (() -> Unit)? = null,
) {
    // Padding is applied before size, so the drawn box is exactly size and padding adds outside
    // it; 24dp with 4dp padding occupies 32dp.
    val accessibleModifier = Modifier
        .padding(paddingValues = padding)
        .size(size = size)

    // With a null onClick no clickable modifier is added, so the indicator is display-only.
    val clickModifier = if (onClick != null) {
        accessibleModifier.then(
            Modifier.noRippleClickable(
                onClick = onClick,
            )
        )
    } else {
        accessibleModifier
    }

    // The 12dp corners meet on the default 24dp box, making it a circle; at 40dp it becomes a
    // rounded square.
    val shape = RoundedCornerShape(CornerSize(size = 12.dp))

    val borderModifier = clickModifier
        .clip(shape = shape)

    // Checked uses a 7dp ring, so on 24dp the transparent centre is 24 − 14 = 10dp wide.
    val borderWidth = if (checked) 7.dp else 1.dp
    val borderColor = if (checked) {
        R.color.standard_radio_button_selected_border
    } else {
        R.color.standard_radio_button_unselected_border
    }

    // A checked button has a transparent fill, letting whatever is behind show through its centre,
    // while an unchecked one is filled with the unselected fill colour.
    Box(
        modifier = borderModifier.border(
            width = borderWidth,
            color = colorResource(id = borderColor),
            shape = shape,
        ).background(
            color = if (checked) Color.Transparent else colorResource(id = R.color.standard_radio_button_unselected_fill),
        ),
    )
}
