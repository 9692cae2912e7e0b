/*
 * Renders snackbar content as a flow row of two text items in the yellow accent, and only the
 * second one runs the supplied callback when tapped. Each item is built by snackbarLink, which
 * draws the text with an optional trailing arrow image and handles taps without a ripple. The
 * showLink flag puts the arrow on exactly one of the two items. The twoLines flag sets how many
 * items the flow row allows on each row.
 */
@file:JvmName("SnackbarLinkContentKt")

package views.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.theme.AppTypography
import com.norralix.android.R

@Composable
fun SnackbarLinkContent(
    text: String,
    linkText: String,
    callback: () -> Unit,
    twoLines: Boolean = false,
    showLink: Boolean = false
) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        maxItemsInEachRow = if (twoLines) 2 else 1
    ) {
        // The plain text item is still clickable, but its callback does nothing.
        snackbarLink(
            text = text,
            showIcon = showLink,
            callback = {})
        snackbarLink(
            text = linkText,
            showIcon = !showLink,
            callback = callback
        )
    }
}

@Composable
fun RowScope.snackbarLink(
    text: String,
    showIcon: Boolean,
    callback: () -> Unit
) {
    Row(
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .noRippleClickable {
                callback()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text,
            modifier = Modifier.testTagModifier("CTA_SNACKBAR_ACTION"),
            style = AppTypography.dinNextMedium16.copy(color = colorResource(id = R.color.norralix_yellow)))
        if (showIcon) {
            Image(
                painter = painterResource(id = R.drawable.icn_added_to_bag_arrow_yellow),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .testTagModifier("CTA_SNACKBAR_ICON"))
        }
    }
}
