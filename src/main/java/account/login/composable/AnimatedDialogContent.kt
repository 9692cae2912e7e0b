/*
 * Wraps a StandardDialogBox for use inside an animated-visibility block, picking padding and inner
 * content from kind. A kind of 0 gets only vertical padding and the DialogContentLambda body.
 * Every other value, not just 1, gets a larger top inset and a ComposeLambda body.
 */
package account.login.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.ComposeLambda
import views.composable.DialogBoxType
import views.composable.StandardDialogBox

// Dialog box content shown inside a vertical fade animation.
internal class AnimatedDialogContent(
    private val dialogState: DialogBoxType,
    private val title: String?,
    private val message: String?,
    private val kind: Int, // 0 = LoginNotification, 1 = NotifyMe
) {
    /**
     * Declared as an extension on AnimatedVisibilityScope, so callers invoke it with such a scope
     * as the receiver.
     */
    @Composable
    internal operator fun AnimatedVisibilityScope.invoke() {
        when (kind) {
            0 -> {
                StandardDialogBox(
                    modifier =
                        Modifier
                            .padding(vertical = 16.dp),
                    dialogBoxType = dialogState,
                    content = { DialogContentLambda(title, message, 0)() },
                )
            }
            else -> {
                // The 40dp top inset gives this variant more room above the box than the 16dp used
                // for kind 0.
                StandardDialogBox(
                    modifier =
                        Modifier
                            .padding(
                                start = 16.dp,
                                top = 40.dp,
                                end = 16.dp,
                                bottom = 16.dp,
                            ),
                    dialogBoxType = dialogState,
                    content =
        { ComposeLambda(8, title, message)() },
                )
            }
        }
    }
}
