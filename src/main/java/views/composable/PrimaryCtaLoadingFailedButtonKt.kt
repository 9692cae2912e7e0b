/*
 * Shows a black primary call-to-action button with the unable-to-add-to-bag icon after its label.
 * It is wrapped in a Box whose semantics give it a content description.
 */
package views.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.norralix.android.R

@Composable
fun PrimaryCtaLoadingFailedButton(
    text: String,
    padding: PaddingValues = PaddingValues(0.dp, 0.dp),
    contentDescription: String = "",
) {
    // The accessibility description is the same text the button shows.
    Box(modifier = Modifier.semantics { this.contentDescription = text }) {
        CtaPrimaryButton(
            text = text,
            type = ButtonType.BLACK,
            trailingIconRes = R.drawable.icn_unable_to_add_to_bag,
            contentPadding = padding,
        )
    }
}
