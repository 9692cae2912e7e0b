/*
 * Draws a horizontal row of text tabs whose selection is fully controlled by the caller. The
 * selected tab comes from selectedIndex, and a tap only reports its index through onTabSelected.
 * Each tab is a Box that draws a coloured underline by stacking backgrounds. Its text colour
 * reflects whether it is selected, enabled or disabled. Accessibility semantics mark each Box as a
 * selectable tab at its column in a single-row collection.
 */
@file:JvmName("WishlistTabsKt")

package app.wishlist.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import app.compose.extensions.noRippleSelectable
import app.compose.extensions.testTagModifier
import app.theme.typography
import app.theme.xsDisplay16

/**
 * Row of selectable text tabs; with [equalWidth] every tab takes an equal share of the width.
 */
@Composable
internal fun WishlistTabs(
    tabs: List<TextTabItem>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    contentPadding: PaddingValues = PaddingValues(vertical = 24.dp),
    equalWidth: Boolean = false,
) {
    // Equal-width tabs use tighter 16dp gaps, and content-sized tabs use 24dp gaps.
    Row(
        modifier = Modifier.padding(contentPadding),
        horizontalArrangement = Arrangement.spacedBy(if (equalWidth) 16.dp else 24.dp),
        verticalAlignment = Alignment.Top,
    ) {
        tabs.forEachIndexed { index, item ->
            val selected = remember(selectedIndex, index) { selectedIndex == index }
            // Selection is checked first, so a selected tab is shown in black even when it is
            // disabled.
            val textColorRes = remember(selected, item.isEnabled) {
                when {
                    selected -> R.color.textview_black
                    item.isEnabled -> R.color.wishlist_bottomsheet_tab_unselected
                    else -> R.color.wishlist_bottomsheet_tab_disabled
                }
            }
            // The underline comes from modifier order. The outer background is yellow when
            // selected and white otherwise. The 2dp bottom padding then leaves that colour showing
            // only in a bottom strip, and the inner white background covers the rest. weight(1f)
            // works only because this runs inside the Row's scope.
            val modifier = (if (equalWidth) Modifier.weight(1f) else Modifier)
                .background(colorResource(if (selected) R.color.norralix_yellow else R.color.background_white))
                .padding(bottom = 2.dp)
                .background(colorResource(R.color.background_white))
            Box(
                modifier = modifier
                    .noRippleSelectable(
                        selected = selected,
                        enabled = item.isEnabled,
                        role = Role.Tab,
                        onClick = {
                            onTabSelected(index)
                        },
                    ).semantics {
                        // All tabs share row 0, and the column is the list index, so screen
                        // readers announce each tab's position.
                        collectionItemInfo = CollectionItemInfo(
                            rowIndex = 0,
                            rowSpan = 1,
                            columnIndex = index,
                            columnSpan = 1,
                        )
                    }.testTagModifier(item.testTag.orEmpty()),
                contentAlignment = Alignment.Center,
            ) {
                // The 6dp bottom padding keeps the label clear of the 2dp underline strip.
                Text(
                    text = item.title,
                    modifier = Modifier.padding(bottom = 6.dp),
                    textAlign = TextAlign.Center,
                    style =
                        typography.xsDisplay16.copy(
                            color = colorResource(textColorRes),
                        ),
                )
            }
        }
    }
}
