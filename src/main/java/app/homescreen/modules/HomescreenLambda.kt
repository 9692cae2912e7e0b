/*
 * Two composables render homescreen content. The first lays out the four-tiles module as an
 * optional title above its tiles in a wrapping row. The second looks up one drawer level's
 * sections in the drawer state and passes them to DrawerUI one nesting depth deeper.
 */
package app.homescreen.modules

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.telnora.DrawerUiState
import com.norralix.android.homescreen.models.HomescreenClickData
import membership.MembershipManager
import app.theme.typography
import toolbar.DrawerUI

// Content shown inside the homescreen module container of the four tiles module.
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun TilesFourModuleContent(
    uiState: TilesFourModuleViewModel.UiState,
    position: Int,
    onClick: (HomescreenClickData) -> Unit,
    onShown: (Map<String, Any>?) -> Unit,
    viewModel: TilesFourModuleViewModel,
) {
    // The large top padding and smaller bottom padding frame the title and tiles inside the module
    // container.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 64.dp, end = 16.dp, bottom = 24.dp)
    ) {
        // A null, empty or whitespace-only title is skipped entirely, so neither the text nor its
        // 32dp bottom padding is drawn.
        uiState.title.takeUnless { it.isNullOrBlank() }?.let { title ->
            Text(
                text = title,
                modifier = Modifier.testTag("TILES_FOUR_TITLE").padding(bottom = 32.dp),
                style = typography.h1,
            )
        }
        // No row holds more than three tiles before wrapping, so four tiles take at least two
        // rows.
        FlowRow(modifier = Modifier.fillMaxWidth(), maxItemsInEachRow = 3) {
            TilesFourTiles(uiState, position, onClick, onShown, viewModel)
        }
    }
}

// Content of an animated drawer level: shows the next level of sections, if there is one.
@Composable
internal fun DrawerLevelContent(
    uiState: DrawerUiState,
    membershipState: MembershipManager.MembershipState,
    scrollTo: (String, String) -> Unit,
    onItemClick: (String, String) -> Unit,
    level: Int,
) {
    // A level past the end of drawerLevels draws nothing; for example, with three levels (indices
    // 0 to 2), level 3 returns here.
    val sections = uiState.drawerLevels.getOrNull(level) ?: return
    // The depth passed on is level + 1, so level 0 shows the sections of drawerLevels[0] at depth
    // 1.
    DrawerUI(uiState, membershipState, scrollTo, onItemClick, sections, level + 1)
}
