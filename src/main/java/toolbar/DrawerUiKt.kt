/*
 * Renders a multi-level navigation drawer in Compose from a DrawerUiState. DrawerUI lays out the
 * sections of one level, sending social-media sections to drawerSocialUi and all others to
 * drawerSectionUi, which filters and orders rows and draws each one through drawerRowUi. Taps
 * travel back out through two callbacks: rows that hold nested sections call subLevelCallback, and
 * other rows and social icons call actionCallback with an action string. DrawerUI then calls
 * itself inside AnimatedVisibility, once per deeper level, so each sub-level slides over its
 * parent as drawerLevel grows. Titles, tier colours and the social icon list come from NNSettings
 * and RemoteConfig lookups.
 */
@file:JvmName("DrawerUiKt")

package toolbar

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import com.norralix.android.base.model.DrawerMembershipNamedTier
import com.norralix.android.base.model.DrawerRow
import com.norralix.android.base.model.DrawerSection
import com.norralix.android.base.model.DrawerTealiumData
import com.norralix.android.base.model.Social
import com.norralix.android.base.model.SocialMenu
import views.composable.Progress
import settings.NNSettingsLong
import settings.NNSettingsString
import settings.NNSettingsUrl
import app.telnora.DrawerUiState
import zentera.compose.NNImage
import app.imageloader.ManagedImageRequest
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toPersistentMap
import membership.MembershipManager
import app.util2.painterNamedResource
import app.compose.extensions.pxToDp
import account.login.AccountRestClient
import app.mapping.RemoteConfig
import app.session.AppUtils
import settings.compose.rememberSettingString
import app.theme.dinNextMedium14
import app.theme.dinNextRegular16
import app.theme.typography
import app.session.CredentialsStore

@Composable
fun DrawerUI(
    drawerUIState: DrawerUiState,
    membershipState: MembershipManager.MembershipState,
    actionCallback: (String, DrawerTealiumData?) -> Unit,
    subLevelCallback: (List<DrawerSection>, DrawerTealiumData?) -> Unit,
    sectionList: List<DrawerSection>? = null,
    sectionLevel: Int = 1
) {
    // While loading, only Progress is shown. Nothing below runs, including the sub-level overlay.
    if (drawerUIState.isLoading) {
        Progress();
        return
    }
    // An explicit sectionList, which the recursive call passes, wins over the first entry of
    // drawerLevels. If both are absent, this level draws nothing. remember has no keys, so this
    // slot keeps its first choice across recompositions.
    val sections : List<DrawerSection> = remember { sectionList ?:  drawerUIState.drawerLevels.getOrNull(0) } ?: return
    // Holds the column's measured size, written by onSizeChanged and read by the slide animations.
    // It starts at zero, so a slide before the first measure uses a 0 px offset.
    var drawerSize by remember { mutableStateOf(IntSize.Zero) }
    Column(Modifier
        .fillMaxWidth()
        .background(colorResource(R.color.drawer_background))
        .verticalScroll(rememberScrollState())
        .navigationBarsPadding()
        .padding(bottom=32.dp)
        .onSizeChanged { drawerSize = it }) {

        // Sections are routed by cellType. Only exactly "SocialMedia" gets the icon row; every
        // other value gets a titled list of rows.
        sections.forEachIndexed { _, section ->
            if (section.cellType == "SocialMedia") {
                drawerSocialUi(actionCallback = actionCallback)
            } else {
                drawerSectionUi(
                    section,
                    actionCallback = actionCallback,
                    subLevelCallback = subLevelCallback,
                    membershipState = membershipState
                )
            }

        }
    }

    // Sub-level sectionLevel shows only once drawerLevel has reached it. With sectionLevel 1 it
    // appears when drawerLevel becomes 1 and draws drawerLevels[1] as DrawerUI one level down, over
    // this level. It slides across the full drawer width recorded above.
    AnimatedVisibility(
        visible = sectionLevel <= drawerUIState.drawerLevel,
        enter = slideInHorizontally { drawerSize.width },
        exit = slideOutHorizontally { drawerSize.width }
    ) {
        // If drawerLevels has no entry at this index, nothing is drawn inside the wrapper.
        // Otherwise the recursion passes sectionLevel + 1, so drawerLevels[2] appears once
        // drawerLevel reaches 2.
        drawerUIState.drawerLevels.getOrNull(sectionLevel)?.let {
            DrawerUI(drawerUIState, membershipState, actionCallback, subLevelCallback, it, sectionLevel + 1)
        }
    }
}

/**
 * Draws the member's tier label as a coloured badge, and draws nothing when tierMapping or its
 * label is null. Both colours are looked up by tier id in a remote-config map and passed to
 * parseHexWithColorResDefault together with a colour resource as the default.
 */
@Composable
fun drawerMembershipRowFlag(membershipState: MembershipManager.MembershipState) {

    val ctx: Context = LocalContext.current
    val tierMapping = membershipState.tierMapping ?: return
    val label = tierMapping.label ?: return
    val defaultTiers = persistentMapOf<String, DrawerMembershipNamedTier>()
    val previewTiers = persistentMapOf<String, DrawerMembershipNamedTier>()
    // In inspection mode the empty preview map is used directly and RemoteConfig is not called. At
    // runtime the lookup is remembered, keyed on two empty maps that compare equal on every
    // recomposition, so it runs once per slot.
    val map = if (LocalInspectionMode.current) {
        previewTiers
    } else {
        remember(defaultTiers, previewTiers) {
            RemoteConfig.delegate.map(
                "NavigationDrawerMembershipNamedTiers",
                defaultTiers,
                previewTiers,
                String::class.java,
                DrawerMembershipNamedTier::class.java
            ).toPersistentMap()
        }
    }
    // A tier id with no entry in the map passes null as the hex value.
    val backgroundColor =
            AppUtils.parseHexWithColorResDefault(
                map[membershipState.tierMapping!!.id]?.backgroundColour,
                R.color.norralix_yellow, ctx
            )

    val textColor =
        AppUtils.parseHexWithColorResDefault(
            map[membershipState.tierMapping!!.id]?.textColour,
            R.color.textview_black, ctx
        )
    // Modifier order matters here. The first 10 dp horizontal padding stays outside the coloured
    // background, while the 12 by 2 dp padding lies inside the badge.
    Text(text = label,
        style = typography.dinNextMedium14.copy(
            textColor
        ),
        modifier = Modifier
            .padding(horizontal = 10.dp)
            .background(backgroundColor)
            .padding(horizontal = 12.dp, vertical = 2.dp)
    )
}

/**
 * Trailing 24 dp chevron. It is decorative, so it has no content description.
 */
@Composable
fun drawerRowChevron() {
    Image(
        painter = painterResource(id = R.drawable.icn_chevron_black),
        contentDescription = null,
        modifier = Modifier
            .padding(start = 10.dp, end = 4.dp)
            .size(24.dp)
    )
}

/**
 * The icon is resolved by name through painterNamedResource and is decorative.
 */
@Composable
fun drawerRowIcon(iconName: String) {
    Image(
        painter = painterNamedResource(iconName),
        contentDescription = null,
        modifier = Modifier
            .padding(end = 10.dp)
            .size(24.dp)
    )
}

/**
 * The RowScope receiver lets weight(1f) give the title all the width left by the icon, badge and
 * chevron, which pushes the chevron to the row's end.
 */
@Composable
fun RowScope.drawerRowTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.weight(1.0f),
        style = typography.h3
    )
}

/**
 * Draws one tappable row whose corner rounding and bottom divider depend on its position within
 * the section.
 */
@Composable
fun drawerRowUi(
    row: DrawerRow, position: DrawerRowPosition, membershipState: MembershipManager.MembershipState,
    actionCallback: (String, DrawerTealiumData) -> Unit,
    subLevelCallback: (List<DrawerSection>, DrawerTealiumData?) -> Unit) {

    val cornerRadius = 8.dp
    // For three rows, the positions are FIRST with the top corners rounded, OTHER with square
    // corners, and LAST with the bottom corners rounded. A lone row is SINGLE and is rounded on
    // all four corners.
    val cornerShape: Shape = when (position) {
        DrawerRowPosition.FIRST -> RoundedCornerShape(cornerRadius, cornerRadius, 0.dp, 0.dp)
        DrawerRowPosition.LAST -> RoundedCornerShape(0.dp, 0.dp, cornerRadius, cornerRadius)
        DrawerRowPosition.SINGLE -> RoundedCornerShape(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        else -> RectangleShape
    }

    // The divider is made by filling the clipped row with borderColor and then insetting the white
    // background 1 dp from the bottom. LAST and SINGLE rows use transparent, so no line shows
    // under a section's final row.
    val borderColor : Color = colorResource(
        if (position == DrawerRowPosition.SINGLE || position == DrawerRowPosition.LAST)
            R.color.transparent
        else {
            R.color.drawer_row_divider}
    )
    val tierName = membershipState.response?.currentTier?.tier?.name

    // Recomputed when the tier name changes. An "Unlocked" row with a known tier uses the
    // MoreMenuUnlockedTitle key instead of its own. A null titleSettingKey is looked up as "".
    val title = remember(tierName) {
        val titleStr = if (row.cellType == "Unlocked" && membershipState.response?.currentTier?.tier?.name != null) {
                "MoreMenuUnlockedTitle"
            } else row.titleSettingKey ?: ""

        NNSettingsString(titleStr)
    }
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = 68.dp)
            .clip(shape = cornerShape)
            .background(borderColor)
            .padding(bottom = 1.dp)
            .background(colorResource(R.color.background_white))
            .clickable {
                // A row that holds sections opens them as the next level; any other row runs its action.
                val tealiumData = DrawerTealiumData(row.tealiumTag, row.titleSettingKey)
                // A null action is sent as an empty string.
                if (row.sections.isNotEmpty()) subLevelCallback(row.sections, tealiumData) else actionCallback(row.action ?: "", tealiumData)
            }
            .semantics(mergeDescendants = true) {

            }
            .padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        row.iconName?.let {
            if (it.isNotEmpty() == true) {
                drawerRowIcon(it)
            }
        }
        drawerRowTitle(title)
        // Only "Profile" rows show the membership badge, placed between the title and the chevron.
        if (row.cellType == "Profile") {
            drawerMembershipRowFlag(membershipState)
        }
        drawerRowChevron()
    }
}

/**
 * Draws a section's optional heading and its rows, ordered for the current login state.
 */
@Composable
fun drawerSectionUi(
    section: DrawerSection,
    membershipState: MembershipManager.MembershipState,
    actionCallback: (String, DrawerTealiumData) -> Unit,
    subLevelCallback: (List<DrawerSection>, DrawerTealiumData?) -> Unit) {

    // A missing key, or a setting value that is null or empty, hides the heading. remember has no
    // key, so the title is resolved once per slot.
    val title = remember {
        section.titleSettingKey?.let {
            val str = NNSettingsString(it)
            if (str?.isNotEmpty() == true) str else null
        }
    }
    // Login state is read only when section changes, not on every recomposition.
    val rows : List<DrawerRow> = remember(section) {
        // Stored credentials decide only until a login check has been made
        val hasCredentials = CredentialsStore.hasCredentials().takeIf { AccountRestClient.loginLastChecked == 0L }
        // When loginLastChecked is 0, hasCredentials() decides. Any other value makes takeIf yield
        // null, so userLoggedIn decides instead.
        val loggedIn = hasCredentials ?: AccountRestClient.userLoggedIn
        if(loggedIn) {
            // Rows without an order for the current state are hidden. For example, a row with
            // sortOrderLoggedIn null and sortOrderLoggedOut 2 appears only when logged out.
            section.rows.filter { it.sortOrderLoggedIn != null}.sortedBy { it.sortOrderLoggedIn }
        } else {
            section.rows.filter { it.sortOrderLoggedOut != null}.sortedBy { it.sortOrderLoggedOut }
        }
    }


    Column(modifier = Modifier.padding(start=16.dp, top=32.dp, end=16.dp)) {
        title?.let {
            Text(
                text = it,
                style = typography.h2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .semantics { heading() }
            )
        }

        rows.forEachIndexed { index, it->
            val position = remember {
                when {
                    (rows.size == 1) -> DrawerRowPosition.SINGLE
                    (index == 0) -> DrawerRowPosition.FIRST
                    (index == rows.lastIndex) -> DrawerRowPosition.LAST
                    else -> DrawerRowPosition.OTHER

                }
            }
            drawerRowUi(it, position, membershipState, actionCallback, subLevelCallback)
        }
    }
}

/**
 * Draws one circular social icon button, sized between 30 and 48 dp.
 */
@Composable
fun drawerSocialItem(social: Social, iconSize: Dp, actionCallback: (String, DrawerTealiumData) -> Unit) {
    // The URL setting gets the icon name substituted for {ICON} and "6" for {SCALE}, computed once
    // per slot.
    val url = remember {
        NNSettingsUrl(
            "MoreMenuSocialIconRemoteURL", mapOf(
                "{ICON}" to social.icon, "{SCALE}" to "6"
            ))
    }

    // For example, icon "Blog" gives "social/icn_blog.png".
    val localPath = "social" + "/icn_" + social.icon.lowercase() + ".png"
    val lastUpdatedDate = NNSettingsLong("MoreMenuSocialIconsLastUpdatedDate")

    // Two clips with 1 dp padding between them form a ring: the stroke colour shows as a 1 dp
    // border around the inner background circle, and the click area covers the whole circle. For
    // example, iconSize 20 dp becomes 30 dp and 60 dp becomes 48 dp.
    Box(
        Modifier
            .semantics { role = Role.Button }
            .size(iconSize.coerceIn(30.dp, 48.dp))
            .clip(CircleShape)
            .background(colorResource(R.color.drawer_social_media_icon_stroke))
            .clickable { actionCallback(social.action, DrawerTealiumData(null, null)) }
            .padding(1.dp)
            .clip(CircleShape)
            .background(colorResource(R.color.drawer_social_media_icon_background)),
        contentAlignment = Alignment.Center
    ) {
        NNImage(
            ManagedImageRequest(url, localPath, lastUpdatedDate),
            contentDescription = rememberSettingString(social.accessibilityLabel)
        )
    }
}

/**
 * Custom layout that spreads its children across rowSize.width rather than across the incoming
 * constraints.
 */
@Composable
fun drawerSocialItemsRow(rowSize: IntSize, content: @Composable () -> Unit) {
    // The policy is rebuilt only when rowSize changes. Children are measured with the incoming
    // constraints unchanged.
    val measurePolicy = remember(rowSize) {
        MeasurePolicy { measurables, constraints ->
            val placeables = measurables.map { it.measure(constraints) }
            // Height is the tallest child's height, or 0 when there are no children.
            val height = placeables.maxOfOrNull { it.height } ?: 0
            val width = rowSize.width
            // Spread the items evenly over the whole row width
            val spacing = (width - placeables.sumOf { it.width }) / (placeables.size - 1).coerceAtLeast(1)
            layout(width, height) {
                // For a 300 px width with three 48 px items, spacing is (300 - 144) / 2 = 78, and
                // the items are placed at x = 0, 126 and 252. With a single item the divisor is
                // coerced to 1, so there is no division by zero.
                var x = 0
                placeables.forEach {
                    it.placeRelative(x, 0)
                    x += it.width + spacing
                }
            }
        }
    }
    Layout(content = content, measurePolicy = measurePolicy)
}

/**
 * Shows a heading and a row of icons taken from the "SocialIcons" remote-config object, and draws
 * nothing when that lookup returns null.
 */
@Composable
fun drawerSocialUi(actionCallback: (String, DrawerTealiumData) -> Unit) {

    val socialMenu = remember { RemoteConfig.delegate.obj("SocialIcons", "", SocialMenu::class.java) } ?: return

    // Starts at zero, so the first pass sizes icons from a 0 px width. onSizeChanged then stores
    // the real size, which triggers a recomposition with correct sizes.
    var rowSize by  remember { mutableStateOf(IntSize.Zero) }

    Column(
        Modifier.padding(start=16.dp, top = 32.dp, end = 16.dp)
    ) {

        Text(text = NNSettingsString("ProfileSocialMediaFollowUsText"),
            modifier = Modifier
                .padding(bottom = 6.dp)
                .semantics { heading() },
            style = typography.dinNextRegular16
        )

        Row(
            Modifier
                .fillMaxWidth()
                .onSizeChanged { rowSize = it },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // For a 1000 px row with 4 icons, the result is (1000 - 3 * 6) / 4 = 245 px in integer
            // division. This is converted with pxToDp and later limited to 30–48 dp in
            // drawerSocialItem. With no icons, the divisor is coerced to 1.
            val itemSize = pxToDp(
                (rowSize.width - (socialMenu.socialList.size - 1) * 6) / socialMenu.socialList.size.coerceAtLeast(1)
            )
            drawerSocialItemsRow(rowSize) {
                socialMenu.socialList.forEach { s ->
                    drawerSocialItem(s, itemSize, actionCallback)

                }
            }
        }
    }
}
