/*
 * Draws one full-width row of a grouped section, clipping its corners to match the row's place in
 * the section and making it clickable only when onClick is given. For TOP and MIDDLE rows, the
 * background colour shows as a 1dp strip below the fill colour, which works as a divider. SINGLE
 * and BOTTOM rows get no strip.
 */
@file:JvmName("SectionRowUIKt")

package views.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import com.norralix.android.R

/**
 * Row of a section, whose corners are rounded according to its position in the section
 */
@Composable
fun SectionRowUI(
    style: SectionRowStyle,
    colour: Color = colorResource(R.color.background_white),
    background: Color = Color.Transparent,
    cornerRadius: Dp = 8.dp,
    minHeight: Dp = 68.dp,
    testTag: String,
    onClick: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit,
) {
    
    // Despite its name, alpha holds the divider colour. Only TOP and MIDDLE rows take it, since
    // another row follows them. It stays transparent when background is left at its default.
    val alpha = if (style != SectionRowStyle.SINGLE && style != SectionRowStyle.BOTTOM)
        background
    else
        Color.Transparent
    
    /**
     * Shape of the row, namely its rounded corners (if any)
     */
    val rowShape = remember(style, cornerRadius) {
        // Keyed on style and cornerRadius, so a change to either rebuilds the shape.
        when (style) {
            SectionRowStyle.SINGLE -> RoundedCornerShape(cornerRadius)
            SectionRowStyle.TOP -> RoundedCornerShape(
                topStart = cornerRadius,
                topEnd = cornerRadius
            )
            // MIDDLE rows keep square corners so stacked rows meet flush, and only the section's
            // outer corners are rounded.
            SectionRowStyle.MIDDLE -> RectangleShape
            SectionRowStyle.BOTTOM -> RoundedCornerShape(
                bottomStart = cornerRadius,
                bottomEnd = cornerRadius
            )
        }
    }
    
    // With no onClick the row gets the bare Modifier, so it takes no clicks.
    val clickableMod = if (onClick != null) {
        Modifier.clickable(onClick = onClick)
    } else {
        Modifier
    }

    
    // Modifier order matters here. The clip comes before both backgrounds, so both are cut to
    // rowShape. The bottom padding between the two backgrounds leaves the divider strip uncovered.
    // The clickable area and the 16dp content inset lie inside that strip.
    Row(
        modifier = Modifier.fillMaxWidth()
            .testTagModifier(testTag)
            .semantics { }
            .heightIn(min = minHeight)
            .clip(rowShape)
            .background(alpha)
            .padding(bottom = if (alpha != Color.Transparent) 1.dp else 0.dp)
            .background(colour).then(clickableMod).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )

}
