@file:JvmName("ProfileSectionKt")

package profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norralix.android.profile.TrackingType
import com.norralix.android.profile.model.ProfileRow
import app.device.fillMaxWidthWithTag
import app.views.RowPosition

@Composable
fun ProfileSectionUI(
    rowsToShow: List<ProfileRow>, labelMapping: Map<String, String>, loggedIn: Boolean, messageCount: Int, actionCallback: (String, TrackingType) -> Unit
) {

    // Vertical padding drops to 0 dp when there are no rows, so a section with no rows takes no
    // height.
    Column(modifier = Modifier.fillMaxWidthWithTag("ProfileSectionUI").padding(horizontal = 16.dp, vertical = if (rowsToShow.isEmpty()) 0.dp else 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        rowsToShow.forEachIndexed { index, row ->

            val rowPosition = when {
                // This must be checked before index 0, or a one-row list would be marked FIRST.
                // Two rows give FIRST and LAST, and three give FIRST, OTHER, LAST.
                rowsToShow.size == 1 -> RowPosition.SINGLE
                index == 0 -> RowPosition.FIRST
                index == rowsToShow.lastIndex -> RowPosition.LAST
                else -> RowPosition.OTHER
            }

            // This is null when the row type has no entry in the mapping.
            val label = labelMapping[row.rowType]

            ProfileRowUI(
                profileRow = row, label = label, rowPosition = rowPosition, messageCount = messageCount
            ) { action, trackingType -> actionCallback(action, trackingType) }
        }
    }
}
