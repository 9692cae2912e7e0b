/*
 * Draws a full-width checkbox row made of a rounded checkbox image followed by a text label. The
 * caller owns the state: `checked` picks the selected or unselected drawable, and `onToggle`
 * receives the new value when the row is tapped. The caller must feed that value back as
 * `checked`, or the icon never changes.
 */
package forms.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleToggleable
import app.compose.extensions.testTagModifier
import app.theme.AppTypography
import com.norralix.android.R

@Composable
fun FormCheckboxRow(
    checked: Boolean,
    onToggle: (Boolean) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    testTag: String = "FORMS_GENERIC_CHECKBOX_TAG",
) {
    // The toggle sits on the whole row, so tapping the label or the icon toggles it. The caller's
    // modifier is applied first, then width, toggle and test tag are added.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .noRippleToggleable(value = checked, onValueChange = onToggle).testTagModifier(testTag),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has a null content description and only shows the state visually.
        Image(
            painter = painterResource(id =
                if (checked) R.drawable.icn_black_checkbox_rounded_selected
                else R.drawable.icn_black_checkbox_rounded_unselected
            ),
            contentDescription = null
        )
        Text(text = label, modifier = Modifier.padding(start = 12.dp), style = AppTypography.getSText14(AppTypography.typography))
    }
}
