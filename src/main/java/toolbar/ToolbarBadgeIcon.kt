/*
 * Draws a tappable toolbar icon whose drawable, accessibility label and test tag are picked from a
 * ToolbarIconType, with an optional badge stacked over the icon. ToolbarBadgeIcon sizes the image
 * and then calls ToolbarIconBadge inside the same Box, whose BoxScope lets the badge wrapper take
 * the icon's bounds. Only Profile and Bag get a badge: Profile shows a Plus image or an inbox
 * count, and Bag always shows its count. ToolbarBadgeCount may replace a large count with a
 * configured text, and labels and limits come from NNSettingsString and NNSettingsInt lookups.
 */
package toolbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.telnora.BackgroundMode
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import settings.NNSettingsInt
import settings.NNSettingsString
import app.theme.dinNextRegular10
import app.theme.typography
import com.norralix.android.R
import kotlinx.collections.immutable.persistentMapOf

@Composable
fun ToolbarBadgeIcon(
    iconType: ToolbarIconType,
    onClick: () -> Unit,
) {
    // This is remembered with iconType as its key, so a different iconType passed at this call
    // site recomputes the drawable, label and tag.
    val (iconRes, contentDescription, testTag) = remember(iconType) {
        // Being exhaustive over the sealed interface, this when needs a new branch for every added
        // ToolbarIconType.
        when (iconType) {
            is ToolbarIconType.Profile -> Triple(
                first = R.drawable.icn_toolbar_profile,
                second = NNSettingsString("A11yToolbarProfileIcon"),
                third = "TOOLBAR_PROFILE_ICON"
            )

            is ToolbarIconType.Share -> Triple(
                first = R.drawable.icn_share_appbar,
                second = NNSettingsString("A11yToolbarShareIcon"),
                third = "TOOLBAR_SHARE_ICON"
            )

            is ToolbarIconType.Add -> Triple(
                first = R.drawable.icn_plus,
                second = NNSettingsString("A11yToolbarAddIcon"),
                third = "TOOLBAR_ADD_ICON"
            )

            is ToolbarIconType.Clear -> Triple(
                first = R.drawable.icn_cross,
                second = NNSettingsString("A11yToolbarClearIcon"),
                third = "TOOLBAR_CLEAR_ICON"
            )

            is ToolbarIconType.Bag -> Triple(
                first = R.drawable.icn_bag_yellow,
                second = NNSettingsString("A11yToolbarBagIcon"),
                third = "TOOLBAR_BAG_ICON"
            )

            is ToolbarIconType.More -> Triple(
                first = R.drawable.icn_more_horizontal,
                second = NNSettingsString("A11yToolbarMoreIcon"),
                third = "TOOLBAR_MORE_ICON"
            )

            is ToolbarIconType.Search -> Triple(
                first = when (iconType.backgroundMode) {
                    // The white drawable is used only for DARK; every BackgroundMode value must
                    // have a branch here.
                    BackgroundMode.LIGHT -> R.drawable.icn_search
                    BackgroundMode.DARK -> R.drawable.icn_search_white
                },
                second = NNSettingsString("A11yToolbarSearchIcon"),
                third = "TOOLBAR_SEARCH_ICON"
            )
        }
    }

    // Both layouts leave a 24x24 drawing area: 42 wide minus 0 start and 18 end padding is 24, and
    // 48 high minus 12 top and 12 bottom is 24. For other types, 48 minus 12 on each side is also
    // 24, but it is centred.
    val imageModifier = when (iconType) {
        is ToolbarIconType.Bag,
        is ToolbarIconType.Clear,
        is ToolbarIconType.Profile -> Modifier
            .size(width = 42.dp, height = 48.dp)
            .padding(start = 0.dp, top = 12.dp, end = 18.dp, bottom = 12.dp)

        else -> Modifier
            .size(48.dp)
            .padding(12.dp)
    }

    // Merging descendants joins the badge's semantics into this node, and the image passes a null
    // description so the label set here is not announced twice.
    Box(
        modifier = Modifier
            .noRippleClickable(onClick = onClick)
            .testTagModifier(testTag)
            .semantics(mergeDescendants = true) {
                this.contentDescription = contentDescription
            },
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = imageModifier
        )
        // The this@Box receiver provides the BoxScope that ToolbarIconBadge needs, and calling it
        // after Image draws the badge on top.
        this@Box.ToolbarIconBadge(iconType = iconType)
    }
}

/**
 * Shows a count as a 16dp-high rounded pill; settingNameString is the key of a label setting that
 * receives the count through a {COUNT} placeholder.
 */
@Composable
private fun ToolbarBadgeCount(
    count: Int,
    settingNameString: String,
) {
    val (badgeCount, badgeCountContentDescription) = remember(count) {
        // The max text replaces the number only when it is non-empty and count exceeds the max
        // count. With a max of 99, a count of 120 shows the text and 99 shows "99". The result is
        // either a String or an Int, so it is turned into text with toString.
        val badgeMaxText = NNSettingsString("ToolbarBadgeIconMaxText")
            .takeIf { it.isNotEmpty() && count > NNSettingsInt("ToolbarBadgeIconMaxCount") }
            ?: count

        // The spoken label always uses the real count, even when the capped text is shown.
        val contentDescription = NNSettingsString(
            key = settingNameString,
            params = persistentMapOf(
                "{COUNT}" to count.toString()
            )
        )

        badgeMaxText to contentDescription
    }

    Text(
        text = badgeCount.toString(),
        modifier = Modifier
            .semantics(mergeDescendants = false) {
                this.contentDescription = badgeCountContentDescription
            }
            .height(16.dp)
            .defaultMinSize(minWidth = 16.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(color = colorResource(id = if (count > 0) R.color.toolbar_badge_background else R.color.transparent))
            .padding(start = 5.dp, top = 2.dp, end = 5.dp, bottom = 0.dp),
        style = typography.dinNextRegular10.copy(
            color = colorResource(id = if (count > 0) R.color.toolbar_badge_text else R.color.transparent)
        ),
        textAlign = TextAlign.Center
    )
}

/**
 * Fills the icon Box and starts 13dp from its start and 12dp from its top, where the 24dp drawing
 * area begins vertically in both image layouts.
 */
@Composable
private fun BoxScope.ToolbarBadgeWrapper(
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .matchParentSize()
            .padding(start = 13.dp, top = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

@Composable
private fun BoxScope.ToolbarIconBadge(iconType: ToolbarIconType) = when (iconType) {
    is ToolbarIconType.Profile -> {
        ToolbarBadgeWrapper {
            // The extra 8dp top padding puts the Profile badge 20dp below the top of the icon Box.
            Column(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clip(shape = RoundedCornerShape(8.dp)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The subscription badge takes precedence over the count; with no subscription and
                // a zero count, the Column stays empty.
                if (iconType.hasSFPlusSubscription) {
                    ToolbarSFPlusBadge()
                } else if (iconType.inboxCount > 0) {
                    ToolbarBadgeCount(settingNameString = "ToolbarBadgeIconNotificationCount", count = iconType.inboxCount)
                }
            }
        }
    }

    is ToolbarIconType.Bag -> {
        ToolbarBadgeWrapper {
            // Bag passes its count even when it is zero, so the transparent colours in
            // ToolbarBadgeCount hide the pill.
            ToolbarBadgeCount(settingNameString = "ToolbarBadgeIconBagCount", count = iconType.bagCount)
        }
    }
    else -> Unit
}

@Composable
private fun ToolbarSFPlusBadge() {
    // A null description means the Plus state adds nothing to the label announced for the icon.
    Image(painter = painterResource(id = R.drawable.icn_toolbar_profile_norralix_plus), contentDescription = null)
}
