/*
 * Shows an optional sub-brand line above an optional name line for a list card, each in the
 * caller's style with a shared description color. A null text leaves its Text out entirely; an
 * empty string still draws one.
 */
package views.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import app.compose.extensions.testTagModifier

@Composable
fun ListItemNameLayout(subBrandText: String? = null, nameText: String? = null, subBrandTextStyle: TextStyle, nameTextStyle: TextStyle) {
    // Both Texts are emitted straight into the caller's layout, so their stacking depends on the
    // caller's container. Each is capped at two lines with an ellipsis.
    subBrandText?.let {
        Text(
            text = it,
            modifier = Modifier
                .testTagModifier("LIST_CARD_SUB_BRAND")
                .padding(top = 8.dp),
            style = subBrandTextStyle,
            color = colorResource(R.color.list_item_description),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }

    nameText?.let {
        Text(
            text = it,
            modifier = Modifier
                .testTagModifier("LIST_CARD_PRODUCT_NAME")
                .padding(top = 8.dp),
            style = nameTextStyle,
            color = colorResource(R.color.list_item_description),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
