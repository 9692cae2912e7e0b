/*
 * Lays out the rows of one profile section in a padded column. Each row gets a RowStyle from its
 * position, a subtitle looked up by its rowType in labelMapping, and the shared message count.
 * Each row's callback is wrapped so that an orders row, tapped while signed out, sends
 * "GOTO_LOGIN" in place of its own action.
 */
@file:JvmName("ProfileSectionKt")

package profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norralix.android.profile.RowType
import com.norralix.android.profile.TrackingType
import com.norralix.android.profile.model.ProfileRow
import androidx.compose.foundation.layout.fillMaxWidth
import app.compose.extensions.testTagModifier
import views.composable.RowStyle

/**
 * loggedIn is read when the row callbacks run, so it decides the redirect for every row in this
 * section.
 */
@Composable
fun ProfileSectionUI(
    rowsToShow: List<ProfileRow>, labelMapping: Map<String, String>, loggedIn: Boolean, messageCount: Int, actionCallback: (String?, TrackingType?) -> Unit
) {

    // Vertical padding drops to 0.dp for an empty list, so a fully filtered section adds no gap;
    // the 16.dp horizontal padding stays either way.
    Column(modifier = Modifier.fillMaxWidth().testTagModifier("ProfileSectionUI").padding(horizontal = 16.dp, vertical = if (rowsToShow.isEmpty()) 0.dp else 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        rowsToShow.forEachIndexed { index, row ->

            val rowStyle = when {
                // The single-row check comes first, so a lone row is SINGLE rather than FIRST.
                // Three rows become FIRST, OTHER, LAST, and two rows become FIRST, LAST.
                rowsToShow.size == 1 -> RowStyle.SINGLE
                index == 0 -> RowStyle.FIRST
                index == rowsToShow.lastIndex -> RowStyle.LAST
                else -> RowStyle.OTHER
            }

            // A rowType missing from labelMapping gives a null subtitle.
            val label = labelMapping[row.rowType]

            // Order rows go to login instead while the user is signed out; the tracking type is
            // passed on unchanged either way.
            ProfileRowUI(
                row = row, subtitle = label, rowStyle = rowStyle, inboxNotificationCount = messageCount
            ) { action, trackingType ->
                actionCallback(if (RowType.getType(row.rowType) == RowType.ORDERS && !loggedIn) "GOTO_LOGIN" else action, trackingType)
            }
        }
    }
}
