/*
 * Draws one cookie category as a column: a header row with the title, a toggle label and, for
 * optional categories only, a switch, then a grey description and a divider. The checked state is
 * derived, not stored. Mandatory categories always count as checked, and optional ones are checked
 * only when they are in selectedCookies. A tap passes no value to onToggle, so the caller owns the
 * set and must supply an updated one for the row to change.
 */
@file:JvmName("CookieCategoryItemKt")

package cookiemanagement.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import com.norralix.android.cookiemanagement.models.CookieCategory
import app.compose.extensions.testTagModifier
import settings.compose.rememberSettingString
import views.composable.StandardToggleSwitch
import settings.NNSettingsString
import app.theme.getLTextBold18
import app.theme.getMText16
import app.theme.getSText14
import app.theme.typography

@Composable
fun CookieCategoryItem(
    category: CookieCategory,
    selectedCookies: Set<CookieCategory>,
    onToggle: () -> Unit
) {
    // Both strings are resolved once here because each feeds the visible header and the merged
    // semantics below.
    val toggleLabelText = rememberSettingString(category.toggleLabel)
    val categoryTitleText = rememberSettingString(category.categoryTitle)
    // Mandatory categories are always shown as checked
    val isChecked: Boolean = !category.optional || selectedCookies.contains(category)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //region Category header
        Row(
            modifier = Modifier
                .semantics(mergeDescendants = true) {
                    // With mergeDescendants the row is announced as one switch node, with the
                    // category title as its text and the toggle label as its state, rather than as
                    // separate title, label and switch.
                    text = AnnotatedString(categoryTitleText)
                    stateDescription = toggleLabelText
                }
                .toggleable(
                    value = isChecked,
                    enabled = category.optional,
                    role = Role.Switch,
                    onValueChange = { onToggle() }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title whatever width is left after the label and the toggle
            // box, so a long title is cut to one ellipsised line instead of pushing them out.
            Text(
                text = NNSettingsString(category.categoryTitle),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp)
                    .testTagModifier("COOKIE_ITEM_TITLE"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.getLTextBold18(),
            )

            // The label is shown for mandatory categories too, even though they get no switch.
            Text(
                text = toggleLabelText,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .testTagModifier("COOKIE_ITEM_TOGGLE_LABEL"),
                style = typography.getSText14(),
            )

            //region Toggle button
            Box(modifier = Modifier.height(48.dp)) {
                // A mandatory category leaves this 48dp box empty, so its row keeps the same
                // height as rows with a switch. Because toggleable is disabled for it, taps on the
                // row do nothing. For example, with optional false, isChecked is true whatever
                // selectedCookies holds.
                if (category.optional) {
                    // The switch and the row's toggleable both call onToggle with no new value, so
                    // the caller must flip the category's membership itself.
                    StandardToggleSwitch(
                        checked = isChecked,
                        uncheckedThumbColor = colorResource(R.color.alternative_unchecked_color),
                        testTag = "COOKIE_ITEM_TOGGLE",
                    ) { onToggle() }
                }
            }
            //endregion
        }
        //endregion

        Text(
            text = rememberSettingString(category.categoryDescription),
            modifier = Modifier.testTagModifier("COOKIE_ITEM_TEXT"),
            style = typography.getMText16().copy(
                color = colorResource(R.color.textview_grey)
            ),
        )

        // The top padding keeps a 16dp gap between the description and the line that separates
        // this item from the next.
        Divider(
            modifier = Modifier.padding(top = 16.dp),
            color = colorResource(R.color.settings_divider),
            thickness = 1.dp
        )
    }
}
