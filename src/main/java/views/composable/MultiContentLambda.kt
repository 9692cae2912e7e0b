/*
 * Renders one text in one of three forms selected by id; the scope argument is accepted but never
 * read.
 */
package views.composable

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import settings.NNSettingsString

class MultiContentLambda(
    private val text: String,
    private val id: Int,
) {

    // id selects which of the shared item contents is rendered
    @Composable
    operator fun invoke(scope: Any) {
        // Any id other than 0 or 1, negatives included, fades the text in vertically and hides it
        // when empty.
        when (id) {
            0 -> AlertMessage(
                NNSettingsString(text, text),
            )

            1 -> Text(
                text,
            )

            else -> AnimatedVisibilityVerticalFade(
                !text.isNullOrEmpty(),
                {
                    Text(text)
                },
            )
        }
    }
}
