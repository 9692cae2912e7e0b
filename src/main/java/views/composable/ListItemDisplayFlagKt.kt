/*
 * Shows a short text flag on a list item, tagged for UI tests and set 8dp below the content above
 * it. By default it fits on one line, ends with an ellipsis when it overflows, and uses the
 * theme's xxsDisplay14 text in the flag colour.
 */
@file:JvmName("ListItemDisplayFlagKt")

package views.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import app.theme.typography
import app.theme.xxsDisplay14
import com.norralix.android.R

/**
 * The default style calls colorResource, so it is resolved during composition. Passing any style
 * replaces both the font and the colour.
 */
@Composable
@JvmName("ListItemDisplayFlag")
fun ListItemDisplayFlag(text: String, maxLines: Int = 1, overflow: TextOverflow = TextOverflow.Ellipsis, style: TextStyle = typography.xxsDisplay14.copy(color = colorResource(id = R.color.list_item_display_flag))) {

    Text(
        modifier = Modifier
            .testTagModifier("LIST_CARD_DISPLAY_FLAG")
            .padding(top = 8.dp),
        text = text,
        maxLines = maxLines,
        overflow = overflow,
        style = style
    )
}
