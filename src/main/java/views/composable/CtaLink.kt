/*
 * Draws a tappable text link followed by a small right-arrow icon, both tinted with one color
 * chosen from the link type. The color resource id is picked per type and shared by the text style
 * and the icon's tint filter, so text and arrow always match.
 */
package views.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import app.theme.typography
import app.theme.mTextBold16
import app.compose.extensions.testTagModifier
import app.compose.extensions.noRippleClickable

@Composable
fun CtaLink(text: String, type: LinkType = LinkType.BLACK, testTag: String = "", onClick: () -> Unit = {}) {
    // Resolved again whenever the link type changes
    val colorRes = remember(type) {
        // Each type maps to one color resource id; only the id is remembered, and colorResource
        // resolves it to a color during composition.
        when (type) {
            LinkType.BLACK -> R.color.button_background_black
            LinkType.WHITE -> R.color.background_white
            LinkType.YELLOW -> R.color.norralix_yellow
        }
    }

    // The click has no ripple, and merging descendants makes the text and arrow one accessibility
    // node.
    Row(
        modifier = Modifier
            .noRippleClickable(onClick = onClick)
            .semantics(mergeDescendants = true) {}
            .testTagModifier(testTag),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f, false) lets long text shrink and wrap without filling the row, so the arrow
        // stays beside the text.
        Text(modifier = Modifier.weight(1f, false), text = text, style = typography.mTextBold16.copy(color = colorResource(colorRes)))
        // The arrow has no description, so the merged node is announced by the text alone.
        Image(modifier = Modifier.padding(start = 4.dp), painter = painterResource(id = R.drawable.icn_arrow_right_small_black), contentDescription = null, colorFilter = ColorFilter.tint(colorResource(colorRes)))
    }
}
