/*
 * Lists diagnostic rows, each a bold title over a grey subtitle, in a column with 32dp padding.
 * For each item, the click and long-click labels are read through rememberSettingString and become
 * null when blank. These nullable labels decide which gestures the row gets. Every gesture sends a
 * DiagnosticsRowClick with the item's rowDataType and a flag that is true for a long click and
 * false for a tap.
 */
@file:JvmName("DiagnosticsSectionKt")

package settings.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable
import app.theme.sText14
import app.theme.sTextBold14
import app.theme.typography
import com.norralix.android.R
import com.norralix.android.settings.SettingsEvent
import settings.compose.rememberSettingString
import settings.ui.DiagnosticItem

@Composable
fun DiagnosticsSection(items: List<DiagnosticItem>, eventCallback: (SettingsEvent) -> Unit) {
  Column(
    Modifier.padding(32.dp),
    Arrangement.Top,
    Alignment.Start,
  ) {
    items.forEach { item ->
      val clickLabel =
        rememberSettingString(item.clickLabelSettingKey).takeUnless {
          // takeUnless maps an empty or whitespace-only label to null, so "  " becomes null and a
          // key that yields a blank string acts like having no label.
          value: String ->
          value.isBlank()
        }
      val longClickLabel =
        rememberSettingString(item.longClickLabelSettingKey).takeUnless {
          value: String ->
          value.isBlank()
        }
      // mergeDescendants joins the title and subtitle into one accessibility node, so the click
      // labels apply to the whole row.
      Column(
        Modifier
          .fillMaxWidth()
          // Only clickable when a click label is configured
          .let { modifier ->
            clickLabel?.let {
              // With clickLabel "Copy" and a blank long-click label, onLongClick is null and the
              // row only handles taps. A blank clickLabel leaves the row with no handlers, even if
              // a long-click label is set.
              modifier.noRippleClickable(
                onClickLabel = clickLabel,
                onLongClickLabel = longClickLabel,
                onLongClick = longClickLabel?.let { { eventCallback(SettingsEvent.DiagnosticsRowClick(item.rowDataType, true)) } },
                onClick = { eventCallback(SettingsEvent.DiagnosticsRowClick(item.rowDataType, false)) },
              )
            } ?: modifier
          }
          .semantics(mergeDescendants = true) {},
        Arrangement.Top,
        Alignment.Start,
      ) {
        Text(
          item.title,
          Modifier
            .padding(
              bottom = 4.dp,
            ),
          style = typography.sTextBold14,
        )
        Text(
          item.subtitle,
          Modifier
            .padding(
              bottom = 8.dp,
            ),
          style =
            typography.sText14
              .copy(
                color = colorResource(R.color.textview_grey),
              ),
        )
      }
    }
  }
}
