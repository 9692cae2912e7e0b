/*
 * Draws a toolbar from a ToolbarUIState and sends each user tap to one eventCallback as a
 * MenuAction. The one exception is the overflow button, which only opens or closes its own menu.
 * ToolbarUI puts a centred logo section under a row. That row holds an optional navigation icon
 * and a column that cross-fades between the search bar and the left and right sections, all
 * switched by showSearchBar. The only local state is the dropdown's expanded flag in
 * ToolbarMenuUI. Visible hints and accessibility labels are looked up by setting key through
 * rememberSettingString.
 */
package toolbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.theme.avalonBold16
import app.theme.avalonBook16
import app.theme.avalonDemi12
import app.theme.mText16
import app.theme.typography
import com.norralix.android.R
import com.norralix.android.base.MenuAction
import com.norralix.android.base.ToolbarViewModel.ToolbarUIState
import kotlinx.collections.immutable.persistentMapOf
import app.telnora.MenuItemStyle
import settings.compose.rememberSettingString
import app.util2.then

/**
 * Test tag on the search bar row, so UI tests can find it.
 */
private const val TOOLBAR_SEARCH_BAR = "TOOLBAR_SEARCH_BAR"

/**
 * Test tag on the microphone image inside the search bar.
 */
private const val TOOLBAR_SEARCH_BAR_MIC_ICON = "TOOLBAR_SEARCH_BAR_MIC_ICON"

/**
 * Setting key for the search bar's screen-reader label.
 */
private const val TOOLBAR_ACCESSIBILITY_KEY_SEARCH_BAR = "A11yToolbarSearchBar"

/**
 * Setting key for the microphone's content description; its value may be null.
 */
private const val TOOLBAR_ACCESSIBILITY_KEY_SEARCH_BAR_VOICE_ICON = "A11yToolbarSearchBarVoiceIcon"

/**
 * Padding on every side of the logo image, in dp.
 */
private const val TOOLBAR_LOGO_PADDING = 12

@Composable
fun ToolbarUI(
    toolbarUIState: ToolbarUIState,
    eventCallback: (MenuAction) -> Unit,
) {
    // True when either the drawer or the up navigation is enabled. Besides showing the icon, it
    // also decides the left section's start padding.
    val showNavIcon = toolbarUIState.drawerIconEnabled || toolbarUIState.upEnabled

    // The Box overlays its two full-width children. The logo section is centred behind the row
    // that holds the icons and titles.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(color = Color.Transparent),
        contentAlignment = Alignment.Center,
    ) {
        // The logo fades out when the search bar appears. It uses the same condition as the left
        // and right sections, so all three fade together.
        AnimateElementVisibility(visible = !toolbarUIState.showSearchBar) {
            ToolbarLogoSectionUI(
                toolbarUIState = toolbarUIState,
                eventCallback = eventCallback,
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Navigation Icon
            if (showNavIcon) {
                // isOpen takes isNavIconBack and isBack takes upEnabled. Every click sends
                // ToggleNavigationIcon, whatever the icon shows.
                NavigationMenuIcon(
                    isOpen = toolbarUIState.isNavIconBack,
                    isBack = toolbarUIState.upEnabled,
                    iconMode = toolbarUIState.iconMode,
                    onClick = { eventCallback.invoke(MenuAction.ToggleNavigationIcon) },
                )
            }

            // weight(1f) gives this column all the width left after the navigation icon.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // AnimatedVisibility keeps exiting content composed until its fade ends. So while
                // switching, the search bar and the sections can both sit in this column for a
                // moment, one above the other.
                AnimateElementVisibility(visible = toolbarUIState.showSearchBar) {
                    ToolbarSearchBar(eventCallback = eventCallback)
                }
                AnimateElementVisibility(visible = !toolbarUIState.showSearchBar) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        ToolbarLeftSectionUI(
                            toolbarUIState = toolbarUIState,
                            showNavIcon = showNavIcon,
                            eventCallback = eventCallback,
                        )
                        ToolbarRightSectionUI(
                            toolbarUIState = toolbarUIState,
                            eventCallback = eventCallback,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Wraps AnimatedVisibility with a plain fade in and fade out at full width. The content is removed
 * from composition only after the exit fade finishes.
 */
@Composable
fun AnimateElementVisibility(
    visible: Boolean,
    content: @Composable () -> Unit,
) {
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.fillMaxWidth(),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        content()
    }
}

/**
 * The RowScope receiver is what allows weight(1f). This section fills the width the right section
 * doesn't need, which pushes the right-hand icons to the end.
 */
@Composable
fun RowScope.ToolbarLeftSectionUI(
    toolbarUIState: ToolbarUIState,
    showNavIcon: Boolean,
    eventCallback: (MenuAction) -> Unit,
) {
    Row(
        modifier = Modifier.weight(1f).fillMaxHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Profile Icon
        if (toolbarUIState.showProfile) {
            // The profile badge gets the inbox count and the subscription flag. A tap sends
            // Action("GOTO_PROFILE").
            ToolbarBadgeIcon(
                iconType =
                    ToolbarIconType.Profile(
                        inboxCount = toolbarUIState.inboxCount,
                        hasSFPlusSubscription = toolbarUIState.hasSFPlusSubscription,
                    ),
                onClick = { eventCallback.invoke(MenuAction.Action("GOTO_PROFILE")) },
            )
        }

        // Leading space only when neither the navigation icon nor the secure logo is shown
        Column(
            modifier = Modifier.padding(start = (!showNavIcon && !toolbarUIState.showSecureLogo).then { 16.dp } ?: 0.dp),
        ) {
            // Toolbar Titles
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A blank title hides the whole title row, lock included, even when showSecureLogo
                // is set. The lock is decorative (null description), and its own 20dp start
                // padding stands in for the column's 16dp.
                if (toolbarUIState.titleText.isNotBlank()) {
                    if (toolbarUIState.showSecureLogo) {
                        Image(
                            painter = painterResource(id = R.drawable.icn_lock),
                            contentDescription = null,
                            modifier = Modifier.padding(start = 20.dp, end = 8.dp),
                        )
                    }
                    // The title is kept to a single line and ends with an ellipsis when too long.
                    Text(
                        text = toolbarUIState.titleText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = typography.avalonBold16,
                    )
                }
            }
            // The subtitle sits under the title row with a tight 12sp line height. It is left out
            // when blank.
            if (toolbarUIState.subtitleText.isNotBlank()) {
                Text(
                    text = toolbarUIState.subtitleText,
                    style =
                        typography.avalonDemi12.copy(
                            color = colorResource(id = R.color.cell_text_primary),
                            lineHeight = 12.sp,
                        ),
                )
            }
        }
    }
}

/**
 * Both children are centred in the same Box. When both the logo and the environment text are
 * shown, they are drawn in the same spot, with the text on top.
 */
@Composable
fun ToolbarLogoSectionUI(
    toolbarUIState: ToolbarUIState,
    eventCallback: (MenuAction) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxHeight(),
        contentAlignment = Alignment.Center,
    ) {
        // The logo is only an image, with a label from a setting key. It has no click handler.
        if (toolbarUIState.showLogo) {
            Image(
                painter = painterResource(id = R.drawable.icn_logo),
                contentDescription = rememberSettingString("A11yToolbarLogo"),
                modifier = Modifier.padding(TOOLBAR_LOGO_PADDING.dp),
            )
        }
        // isNullOrBlank smart-casts environmentText to non-null for the Text below. The label
        // setting gets the environment text for the {ENV} key in its namespace map. orEmpty turns
        // a missing setting into an empty label.
        if (!toolbarUIState.environmentText.isNullOrBlank()) {
            val environmentLabel =
                rememberSettingString(
                    "A11yToolbarEnvironmentLabel",
                    settingsNamespace = persistentMapOf("{ENV}" to toolbarUIState.environmentText),
                ).orEmpty()
            Text(
                text = toolbarUIState.environmentText,
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .defaultMinSize(minWidth = 48.dp)
                        .noRippleClickable(
                            onClick = { eventCallback.invoke(MenuAction.ToggleEnvironmentName) },
                        )
                        .clearAndSetSemantics {
                            // clearAndSetSemantics replaces the visible text with this label, so
                            // screen readers read only the label. The 48dp minimum width widens
                            // the tap target, and a tap sends ToggleEnvironmentName.
                            contentDescription = environmentLabel
                        },
                color = colorResource(id = R.color.button_text_negative),
                textAlign = TextAlign.Center,
                style = typography.avalonDemi12,
            )
        }
    }
}

/**
 * The caller's modifier carries the click handler. The text takes weight(1f), so the optional
 * trailing icon stays at the end. Text and icon share the colour resource menuItem.colour.
 */
@Composable
fun ToolbarMenuItemRow(
    menuItem: MenuItemStyle,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = rememberSettingString(menuItem.textSetting).orEmpty(),
            modifier = Modifier.weight(1f),
            style =
                typography.mText16.copy(
                    color = colorResource(id = menuItem.colour),
                    lineHeight = 22.sp,
                ),
        )
        // No icon is drawn when iconRes is null. When drawn, the icon is decorative and has no
        // description.
        menuItem.iconRes?.let {
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp),
                tint = colorResource(id = menuItem.colour),
            )
        }
    }
}

/**
 * expanded is held by remember, so it lasts only while this composable stays in composition. The
 * More badge flips it, and dismissing the menu clears it.
 */
@Composable
fun ToolbarMenuUI(
    menuItems: List<MenuItemStyle>,
    eventCallback: (MenuAction) -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        ToolbarBadgeIcon(
            iconType = ToolbarIconType.More,
            onClick = { expanded = !expanded },
        )
        // The dropdown is at least 200dp wide. Items appear in list order.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }, modifier = Modifier.defaultMinSize(minWidth = 200.dp)) {
            // A tap on an item closes the menu first, then sends MenuItemClicked with that item.
            // So the menu is shut by the same click that reports the choice.
            menuItems.forEach { menuItem ->
                ToolbarMenuItemRow(
                    menuItem = menuItem,
                    modifier = Modifier.noRippleClickable(onClick = {
                        expanded = false
                        eventCallback.invoke(MenuAction.MenuItemClicked(menuItem))
                    }),
                )
            }
        }
    }
}

/**
 * Items are laid out left to right in a fixed order: share, search, bag, clear, add, close text,
 * then the overflow menu. Each one is shown only when its own flag is set.
 */
@Composable
fun ToolbarRightSectionUI(
    toolbarUIState: ToolbarUIState,
    eventCallback: (MenuAction) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Share Icon
        if (toolbarUIState.showShare && toolbarUIState.productDetails != null) {
            ToolbarBadgeIcon(
                iconType = ToolbarIconType.Share,
                onClick = { eventCallback.invoke(MenuAction.Share) },
            )
        }
        // Search Icon
        if (toolbarUIState.showSearch) {
            // The search badge is given backgroundMode, for example to style the icon against the
            // toolbar background.
            ToolbarBadgeIcon(
                iconType = ToolbarIconType.Search(toolbarUIState.backgroundMode),
                onClick = { eventCallback.invoke(MenuAction.Action("GOTO_SEARCH")) },
            )
        }
        // Basket Icon
        if (toolbarUIState.showBag) {
            // The bag badge is given bagCount to show on the icon.
            ToolbarBadgeIcon(
                iconType = ToolbarIconType.Bag(toolbarUIState.bagCount),
                onClick = { eventCallback.invoke(MenuAction.Action("GOTO_BAG")) },
            )
        }
        // Clear Icon
        if (toolbarUIState.showClearIcon) {
            ToolbarBadgeIcon(
                iconType = ToolbarIconType.Clear,
                onClick = { eventCallback.invoke(MenuAction.Clear) },
            )
        }
        // Add Icon
        if (toolbarUIState.showAddIcon) {
            ToolbarBadgeIcon(
                iconType = ToolbarIconType.Add,
                onClick = { eventCallback.invoke(MenuAction.Add) },
            )
        }
        // Close Text
        if (!toolbarUIState.closeText.isNullOrBlank()) {
            // The clickable comes before the padding, so the 16dp by 10dp padding counts as part
            // of the tap area.
            Text(
                text = toolbarUIState.closeText,
                style = typography.avalonBook16,
                modifier =
                    Modifier
                        .noRippleClickable(
                            onClick = { eventCallback.invoke(MenuAction.Close) },
                        )
                        .padding(horizontal = 16.dp, vertical = 10.dp),
            )
        }
        // takeIf returns null for an empty list. In that case no More badge or dropdown is
        // composed.
        toolbarUIState.menuItems.takeIf { it.isNotEmpty() }?.let { menuItems ->
            ToolbarMenuUI(menuItems = menuItems, eventCallback = eventCallback)
        }
    }
}

/**
 * The whole bar works as a button that sends Action("GOTO_SEARCH"). The microphone inside it is a
 * separate target that sends GoToVoiceSearch.
 */
@Composable
fun ToolbarSearchBar(
    eventCallback: (MenuAction) -> Unit,
) {
    val accessibilityTextSearchBar = rememberSettingString(TOOLBAR_ACCESSIBILITY_KEY_SEARCH_BAR).orEmpty()
    val accessibilityText = rememberSettingString(TOOLBAR_ACCESSIBILITY_KEY_SEARCH_BAR_VOICE_ICON)

    // The modifier order matters. The end padding comes before the clickable and the clip, so that
    // 16dp gap is neither clickable nor filled. Clipping to 24dp corners on a 48dp-high row gives
    // a full pill shape. The 12dp start padding comes after the background, so it falls inside the
    // pill.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(height = 48.dp)
                .padding(end = 16.dp)
                .noRippleClickable(onClick = { eventCallback.invoke(MenuAction.Action("GOTO_SEARCH")) })
                .semantics {
                    // Screen readers announce the bar as a button with this label. The hint text
                    // below is cleared from semantics so it isn't read twice.
                    contentDescription = accessibilityTextSearchBar
                    role = Role.Button
                }
                .clip(RoundedCornerShape(24.dp))
                .background(color = colorResource(id = R.color.toolbar_search_bar_background))
                .padding(start = 12.dp)
                .testTagModifier(TOOLBAR_SEARCH_BAR),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The search icon is decorative, so it has a null description.
        Image(painter = painterResource(id = R.drawable.icn_search), contentDescription = null)
        val searchBarText = rememberSettingString("SearchToolbarTextHint").orEmpty()
        Text(
            text = searchBarText,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .clearAndSetSemantics { },
            style = typography.mText16,
        )

        // The spacer takes the free width and pushes the microphone to the trailing edge.
        Spacer(Modifier.weight(1f))

        // The microphone's own clickable sits inside the bar's clickable, so taps on it go to
        // voice search rather than the bar. The padding after the clickable grows its tap area by
        // 12dp on each side. A null accessibilityText leaves the image without a description.
        Image(
            painter = painterResource(id = R.drawable.icn_microphone),
            contentDescription = accessibilityText,
            modifier = Modifier
                .noRippleClickable(onClick = { eventCallback.invoke(MenuAction.GoToVoiceSearch) })
                .padding(12.dp)
                .testTagModifier(TOOLBAR_SEARCH_BAR_MIC_ICON),
        )
    }
}
