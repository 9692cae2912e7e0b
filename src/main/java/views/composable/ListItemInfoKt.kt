/*
 * Emits a list card's text block: an optional brand line, then the name and description laid out
 * by ListItemNameLayout in the theme's small text styles. No container is added here, so the
 * caller's layout decides how these pieces stack.
 */
package views.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import com.norralix.android.R
import app.theme.sText14
import app.theme.sTextBold14
import app.theme.typography
import app.theme.xsDisplay16

@Composable
fun ListItemInfo(
    brand: String? = null,
    name: String? = null,
    description: String? = null,
    brandTextColor: Int = R.color.textview_black,
) {
    // A null brand leaves out the line and its 12dp top gap. A brand that is shown is capped at
    // two lines with an ellipsis and coloured from the brandTextColor resource id.
    brand?.let {
        Text(
            modifier = Modifier
                .padding(top = 12.dp)
                .testTagModifier("LIST_CARD_BRAND"),
            text = it,
            style = typography.xsDisplay16.copy(color = colorResource(id = brandTextColor)),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
    // name and description are passed through even when null, so ListItemNameLayout decides how to
    // handle them.
    ListItemNameLayout(
        nameText = name, subBrandText = description,
        nameTextStyle = typography.sTextBold14, subBrandTextStyle = typography.sText14
    )
}
