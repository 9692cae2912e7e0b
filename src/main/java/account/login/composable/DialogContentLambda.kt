/*
 * Lays out a dialog's title above its message in a top- and start-aligned column, with styling and
 * null handling chosen by kind. Kind 0 drops any null or empty text, so a dialog with only a
 * message shows one line. Every other kind substitutes an empty string for null and always lays
 * out both Text slots.
 */
package account.login.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import app.theme.avalonDemi16
import app.theme.sText14
import app.theme.typography
import app.theme.xsDisplay16

// Title and message body shown inside a dialog box.
internal class DialogContentLambda(
    private val title: String?,
    private val message: String?,
    private val kind: Int, // 0 = LoginNotification, 1 = WishlistStandardDialog
) {
    /**
     * Called as a plain function, as AnimatedDialogContent does with DialogContentLambda(title,
     * message, 0)().
     */
    @Composable
    internal operator fun invoke() {
        when (kind) {
            0 -> {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Empty texts are not shown.
                    title
                        ?.takeIf {
                            it.isNotEmpty()
                        }?.let {
                            // The title keeps the avalonDemi16 style but fixes its line height at
                            // 20sp.
                            Text(
                                text = it,
                                style = typography.avalonDemi16.copy(lineHeight = 20.sp),
                            )
                        }
                    message
                        ?.takeIf {
                            it.isNotEmpty()
                        }?.let {
                            Text(
                                text = it,
                                style = typography.sText14,
                            )
                        }
                }
            }
            else -> {
                // Null becomes an empty string here, so this branch never skips a Text the way
                // kind 0 does.
                val title = title ?: ""
                val message = message ?: ""
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // This branch styles the title with xsDisplay16 instead of the avalonDemi16
                    // used by kind 0. Both branches use sText14 for the message.
                    Text(
                        text = title,
                        style = typography.xsDisplay16,
                    )

                    Text(
                        text = message,
                        style = typography.sText14,
                    )
                }
            }
        }
    }
}
