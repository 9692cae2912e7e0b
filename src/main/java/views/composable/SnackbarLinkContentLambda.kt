/*
 * Lays out a snackbar's message and optional link inside a flow row. The message gets weight 1 so
 * it takes whatever space the link leaves on the row.
 */
package views.composable

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class SnackbarLinkContentLambda(
    private val message: String,
    private val linkLabel: String,
    private val showLink: Boolean,
    private val onLinkClick: () -> Unit,
) {

    @Composable
    operator fun invoke(
        scope: FlowRowScope,
    ) {
        SnackbarContent(
            message = message,
            modifier = with(scope) {
                Modifier.weight(
                    weight = 1.0f,
                )
            },
        )
        // A blank or whitespace-only label omits the link entirely; showLink is only consulted
        // when a label exists.
        if (!linkLabel.isBlank()) {
            SnackbarLink(
                scope = scope,
                showLink = showLink,
                text = linkLabel,
                onClick = onLinkClick,
            )
        }
    }
}
