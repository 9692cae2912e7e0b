/*
 * Holds one composable for AnimatedVisibility content, chosen by kind at construction. Kind 0
 * shows the text inside an error-style StandardDialogBox, and any other kind shows it as centered
 * full-width text. A null text is shown as empty in both cases.
 */
package profile.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import app.device.fillMaxWidthWithTag
import app.theme.mText16
import app.theme.typography
import views.composable.DialogBoxType
import views.composable.StandardDialogBox

private class StatusTextContent(
    private val text: String?,
    private val kind: Int
) {
    /**
     * The lambda reads the kind and text fields when it runs, so every recomposition draws the
     * same branch.
     */
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        when (kind) {
            // mergeDescendants = false keeps the dialog's children as separate semantics nodes.
            0 -> StandardDialogBox(
                Modifier.padding(16.dp)
                    .testTagModifier("PROFILE_FEEDBACK_CONTACTME_ERROR")
                    .semantics(mergeDescendants = false) {},
                DialogBoxType.ERROR
            ) {
                Text(text = text.orEmpty())
            }
            else -> Text(
                text = text ?: "",
                modifier = Modifier.fillMaxWidthWithTag("WishlistItems\$lambda\$7\$0\$1\$0"),
                textAlign = TextAlign.Center,
                style = typography.mText16
            )
        }
    }
}
