/*
 * Draws one clickable row, 44dp tall, in a lazy single-choice list. It is built from a list of
 * optional labels, a click callback and the selected index. The lazy list calls the instance with
 * an item index, and the row shows that item's label and reports the index back through onClick.
 * It adds a tick icon when the index equals selectedIndex. Rows after the first begin with a 1dp
 * divider, so lines appear only between items.
 */
package views.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTypography as Typography
import app.theme.avalonBook14
import com.norralix.android.R
import app.compose.extensions.noRippleClickable
import settings.compose.rememberSettingString

/**
 * The index passed to invoke must lie within items. A selectedIndex that matches no index, such as
 * -1, leaves every row without a tick.
 */
class LazyItemRow(
    private val items: List<String?>,
    private val onClick: (index: Int) -> Unit,
    private val selectedIndex: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        Column(
            modifier = Modifier
                .height(44.dp)
                .noRippleClickable(onClick = { onClick(index) })
                .semantics(mergeDescendants = true) {
                    // Merged semantics with the Button role make accessibility services treat the
                    // label and tick as one clickable element.
                    role = Role.Button
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (index != 0) {
                Divider(
                    modifier = Modifier.Companion.fillMaxWidth(),
                    color = colorResource(R.color.cell_background_grey),
                    thickness = 1.dp
                )
            }
            // The column weight gives this row whatever height the divider leaves: 43dp on divided
            // rows and 44dp on the first row, with the label centered vertically in it.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null label is shown as empty text. The weight gives the label the width the
                // tick does not use, and long labels end in an ellipsis.
                Text(
                    text = item ?: "",
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 32.dp),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Typography.avalonBook14.copy(color = colorResource(R.color.dialog_text_brown))
                )
                if (index == selectedIndex) {
                    Image(
                        painter = painterResource(R.drawable.icn_tick_on),
                        contentDescription = rememberSettingString("A11yAlertListSelectedIcon"),
                        modifier = Modifier.padding(end = 16.dp)
                    )
                }
            }
        }
    }
}
