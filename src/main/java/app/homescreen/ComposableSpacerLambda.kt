/*
 * Draws one of six fixed pieces of homescreen UI picked by an integer variant, most of them
 * fixed-height spacers. Only variant 1 reads the receiver, which it casts to a content lambda and
 * calls. Every other variant ignores the receiver, and variants outside 0 to 5 draw nothing.
 */
package app.homescreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import settings.compose.rememberSettingString
import app.theme.mText16
import app.theme.typography
import com.norralix.android.R

/* Content of several composable lambdas, chosen by variant; the receiver is the lambda's scope or argument */
class ComposableSpacerLambda(private val variant: Int) {
    @Composable
    operator fun invoke(receiver: Any?) {
        when (variant) {
            // Full-width box one dp tall that takes up space without drawing content.
            0 -> Box(Modifier.fillMaxWidth().height(1.dp))
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (receiver as @Composable () -> Unit)()
            }
            2 -> Spacer(Modifier.height(24.dp))
            // Grey account deletion text in the mText16 style, with 20 dp side padding and 64 dp
            // below it.
            3 -> Text(
                    text = rememberSettingString("AccountDeletionText"),
                    modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 64.dp),
                    style = typography.mText16.copy(color = colorResource(R.color.textview_grey))
            )
            4 -> Spacer(Modifier.height(32.dp))
            5 -> Spacer(Modifier.height(12.dp))
            // draws nothing
            else -> {}
        }
    }
}
