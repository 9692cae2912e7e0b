/*
 * Draws a full-width dialog container whose start edge carries a coloured strip chosen by the
 * dialog type. The content is placed at the top-start inside padding, and size changes animate.
 */
package views.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.norralix.android.R

@Composable
fun StandardDialogBox(
    modifier: Modifier = Modifier,
    type: DialogBoxType? = DialogBoxType.CONFIRMATION,
    content: @Composable () -> Unit
) {
    // A null type falls through to else and gets the transparent colour, so the 4dp strip area
    // remains but shows whatever lies behind the box.
    val highlightColor = when (type) {
        DialogBoxType.CONFIRMATION -> R.color.dialog_box_confirmation_highlight
        DialogBoxType.ERROR -> R.color.dialog_box_error_highlight
        DialogBoxType.INFORMATIVE -> R.color.dialog_box_informative_highlight
        DialogBoxType.NOTICE -> R.color.dialog_box_notice_highlight
        else -> R.color.transparent
    }

    // Modifier order matters here. The first background fills the whole width, and padding(start =
    // 4.dp) insets the second background. The final padding adds 20dp more, so content starts 24dp
    // from the start edge.
    Box(
        // The highlight colour shows as a 4dp strip on the start edge behind the dialog background
        modifier = modifier
            .animateContentSize()
            .fillMaxWidth()
            .background(colorResource(id = highlightColor))
            .padding(start = 4.dp)
            .background(colorResource(id = R.color.dialog_box_background))
            .padding(start = 20.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}
