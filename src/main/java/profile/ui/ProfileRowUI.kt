package profile.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.core.graphics.toColorInt
import com.norralix.android.R
import com.norralix.android.profile.RowType
import com.norralix.android.profile.TrackingType
import com.norralix.android.profile.model.ProfileRow
import app.currency.CountryManager
import settings.NNSettingsInt
import settings.NNSettingsLong
import settings.NNSettingsString
import settings.NNSettingsUrl
import app.session.AppUtils
import zentera.compose.NNImage
import app.imageloader.ManagedImageRequest
import app.theme.dinNextRegular12
import app.theme.typography
import app.theme.xsTextBold12
import app.compose.extensions.testTagModifier
import app.util2.painterNamedResource
import views.composable.RowStyle
import views.composable.SectionRowStyle
import views.composable.SectionRowUI

/**
 * A composable UI component that represents a row in a profile view.
 *
 * The [ProfileRowUI] composable displays a row in a profile view with various customization options.
 * It supports displaying an icon, title, subtitle, chevron and a badge.
 *
 * @param row The [ProfileRow] object containing information about the row.
 *
 * @param subtitle The optional subtitle text to display in the row.
 *
 * @param rowStyle The [RowStyle] that defines the visual style of the row, such as divider presence
 *
 * @param inboxNotificationCount The optional notification count for the inbox badge.
 *
 * @param actionCallback The callback function to handle row actions.
 *
 * @see ProfileRow
 * @see ProfileCurrencyRowIcon
 * @see ProfileRowText
 * @see ProfileRowChevron
 */
@SuppressLint("DiscouragedApi")
@Composable
fun ProfileRowUI(
    row: ProfileRow,
    subtitle: String?,
    rowStyle: RowStyle,
    inboxNotificationCount: Int? = 0,
    actionCallback: (String?, TrackingType?) -> Unit
) {
    // Sort out divider colour
    val dividerColor: Color = if (rowStyle == RowStyle.SINGLE || rowStyle == RowStyle.LAST) {
        // SINGLE and LAST rows never show a divider, whatever dividerColour the row specifies.
        Color.Transparent
    } else row.dividerColour?.let {
        // toColorInt expects forms such as "#RRGGBB" or "#AARRGGBB". The default resource below
        // applies only when dividerColour is null, not when it fails to parse.
        Color(it.toColorInt()) // Return hex colour
    } ?: colorResource(R.color.profile_compose_default_row_divider) // If nothing is specified, return default

    // Every tap reports the row's action, with a row-click tracking type when the row type is a
    // known one. The caller decides what the action triggers.
    SectionRowUI(
        style = when (rowStyle) {
            RowStyle.FIRST -> SectionRowStyle.TOP
            RowStyle.OTHER -> SectionRowStyle.MIDDLE
            RowStyle.LAST -> SectionRowStyle.BOTTOM
            RowStyle.SINGLE -> SectionRowStyle.SINGLE
        },
        colour = AppUtils.parseHexWithColorResDefault(row.backgroundColour, R.color.background_white, LocalContext.current),
        background = dividerColor,
        testTag = "PROFILE_ROW",
        onClick = { actionCallback(row.action, RowType.getType(row.rowType)?.let { TrackingType.RowClick(it) }) },
    ) {
        // Icon: an empty icon string counts as no icon. Only currency rows get a fallback icon.
        if (row.icon.isNotEmpty()) {
            ProfileRowIcon(row.icon)
        } else if (RowType.getType(row.rowType) == RowType.CURRENCY) {
            ProfileCurrencyRowIcon(row)
        }

        // Title + subtitle
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                ProfileRowText(row, subtitle)
            }
        )

        // Badge: a null count is treated as zero, so the badge shows only for inbox rows with at
        // least one notification.
        if (RowType.getType(row.rowType) == RowType.INBOX && (inboxNotificationCount ?: 0) > 0) {
            ProfileRowBadge(inboxNotificationCount ?: 0)
        }

        // Chevron: a null showChevron means no chevron.
        if (row.showChevron == true) {
            ProfileRowChevron()
        }
    }
}

/**
 * The ProfileCurrencyRowIcon Composable function is responsible for rendering the country flag icon
 * in a profile row based on the current country's country code.
 *
 * The function retrieves the country's flag image URL based on the country code obtained from the
 * CountryManager and submits it to NNImage for rendering.
 */
@Composable
private fun ProfileCurrencyRowIcon(
    row: ProfileRow
) {
    // Empty on the first composition; the effect below fills it in afterwards.
    var flagImageUrl by remember { mutableStateOf("") }
    val countryCode = CountryManager.country?.countryCode
    // Resolved during composition, unlike the URL. "GB" gives "flags/circleGB.png", and a null
    // country code formats as "flags/circlenull.png".
    val countryFlagFallbackPathCacheName = String.format("flags/circle%s.png", countryCode)
    val countryFlagsCacheName = NNSettingsLong("CountryFlagsDate")

    Column (
        modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Center,
        content = {
            NNImage(
                ManagedImageRequest(flagImageUrl, countryFlagFallbackPathCacheName, countryFlagsCacheName),
                Modifier.testTagModifier("PROFILE_ROW_ICON"),
                null
            )
        }
    )

    // Keyed on row alone, so a country change while the same row stays composed does not refresh
    // the URL. A null country code fills {COUNTRY} with an empty string.
    LaunchedEffect(key1 = row) {
        // The country is read again when the effect runs
        val countryCode = CountryManager.country?.countryCode
        flagImageUrl = NNSettingsUrl(
            key = "CountryFlags",
            mapOf("{COUNTRY}" to (countryCode ?: ""))
        )
    }
}

/**
 * Renders a custom badge with the provided notification count to the composable.
 *
 * @param notificationCount The notification count to be displayed on the badge.
 */
@Composable
private fun ProfileRowBadge(notificationCount: Int) {
    // Recomputed only when notificationCount changes, so the two badge settings are read again
    // only on a new count.
    val notificationBadgeText by remember(notificationCount) {
        var maxBadgeText = NNSettingsString("ProfileInboxBadgeIconMaxText")
        mutableStateOf(
            if (maxBadgeText.isNotEmpty() && (notificationCount > NNSettingsInt("ProfileInboxBadgeIconMaxCount"))) {
                maxBadgeText
            } else {
                notificationCount.toString()
            }
        )
    }

    // The 24dp height with 12dp corners makes a circle for short text and stretches into a pill as
    // the text widens past the 24dp minimum.
    Box(
        modifier = Modifier
            .testTagModifier("PROFILE_ROW_BADGE")
            .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
            .height(24.dp)
            .defaultMinSize(minWidth = 24.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(color = colorResource(R.color.norralix_yellow))
            .padding(horizontal = 5.dp),
        contentAlignment = Alignment.Center,
        content = {
            Text(
                text = notificationBadgeText,
                color = colorResource(R.color.profile_compose_default_title_text_colour),
                style = typography.xsTextBold12.copy(platformStyle = PlatformTextStyle(includeFontPadding = true))
            )
        }
    )
}

@Composable
private fun ProfileRowChevron() {
    Column(
        modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Center,
        content = {
            Image(
                painter = painterResource(id = R.drawable.icn_chevron_black),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .testTagModifier("PROFILE_ROW_CHEVRON"),
                contentScale = ContentScale.Fit
            )
        }
    )
}

@Composable
private fun ProfileRowIcon(icon: String) {
    Column(
        modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Center,
        content = {
            Image(
                painter = painterNamedResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .testTagModifier("PROFILE_ROW_ICON"),
                contentScale = ContentScale.Fit
            )
        }
    )
}

/**
 * Renders the title and subtitle of a profile row.
 *
 * This composable function displays the title and subtitle text of a profile row.
 * The title is associated with the NNSettingsString key of the [ProfileRow] instance.
 * The subtitle, provided by the caller, is optional.
 *
 * @param row the [ProfileRow] instance representing the row data.
 * @param subtitle the subtitle string for the row.
 *
 * The text colors for the title and subtitle are retrieved from the [ProfileRow] instance.
 */
@Composable
private fun ProfileRowText(row: ProfileRow, subtitle: String?) {
    // The title is the settings value looked up by settingsKey, not the key itself. It stays on
    // one line, ellipsized.
    Text(
        text = NNSettingsString(row.settingsKey),
        modifier = Modifier.testTagModifier("PROFILE_ROW_TITLE"),
        color = AppUtils.parseHexWithColorResDefault(row.titleColour, R.color.profile_compose_default_title_text_colour, LocalContext.current),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography.h3
    )

    // An empty subtitle is treated like null, so no blank second line is laid out. This local
    // shadows the parameter.
    val subtitle = subtitle.takeIf { !it.isNullOrEmpty() }
    if (subtitle != null) {
        Text(
            text = subtitle,
            modifier = Modifier.testTagModifier("PROFILE_ROW_SUBTITLE"),
            color = AppUtils.parseHexWithColorResDefault(row.labelColour, R.color.profile_compose_default_label_text_colour, LocalContext.current),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = typography.dinNextRegular12
        )
    }
}
