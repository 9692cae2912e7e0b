/*
 * Renders one settings section as a padded column of rows, and sends each row tap back as a
 * SettingsEvent.RowClick carrying that row. SettingsMenuSection gives each row a position style
 * and passes it to RowLayout. RowLayout wraps the row in SectionRowUI and picks the row body from
 * its rowType string. Password and personal-details rows share SettingsSectionHeader, a title with
 * an underlined edit label. Every other row type uses StandardLayout, which shows a title and an
 * optional chevron. All visible text comes from setting-string lookups, some of which fill in
 * placeholder tokens.
 */
@file:JvmName("SettingsMenuSectionKt")

package settings.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import app.theme.lText18
import app.theme.mText16
import app.theme.typography
import app.theme.xlTextBold20
import com.norralix.android.R
import com.norralix.android.settings.SettingsEvent
import com.norralix.android.settings.model.SettingsRow
import com.norralix.android.settings.model.SettingsSection
import kotlinx.collections.immutable.persistentMapOf
import settings.compose.rememberSettingString
import settings.ui.SettingsUiState
import settings.NNSettingsString
import views.composable.SectionRowStyle
import views.composable.SectionRowUI

/**
 * rowType is matched against literal strings, so any unlisted or misspelled type falls through to
 * StandardLayout. The content lambda's receiver is passed on as the RowScope that StandardLayout
 * needs for its weight modifier. PersonalDetailsLayout gets the whole UI state instead of the row,
 * so that row's own title key is not used.
 */
@Composable
fun RowLayout(state: SettingsUiState, row: SettingsRow, rowStyle: SectionRowStyle, onClick: () -> Unit) {
    SectionRowUI(
        style = rowStyle,
        colour = colorResource(R.color.background_white),
        background = colorResource(R.color.profile_compose_default_row_divider),
        testTag = "SETTINGS_ROW",
        onClick = onClick,
        content = {
            when (row.rowType) {
                "PASSWORD" -> PasswordLayout(row)
                "PERSONAL_DETAILS" -> PersonalDetailsLayout(state)
                else -> StandardLayout(this, row)
            }
        }
    )
}

@Composable
fun SettingsMenuSection(section: SettingsSection, state: SettingsUiState, eventCallback: (SettingsEvent) -> Unit) {
    val rows = section.rows
    // Returning early skips the padded Column, so an empty section takes up no space.
    if (rows.isEmpty()) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        rows.forEachIndexed { index, row ->
            // A lone row is styled on its own; otherwise the first and last rows get the rounded ends
            val rowStyle = when {
                // This check must come before the index checks: with one row, index 0 is both 0
                // and lastIndex, and it would otherwise become TOP. For three rows the styles come
                // out TOP, MIDDLE, BOTTOM.
                rows.size == 1 -> SectionRowStyle.SINGLE
                index == 0 -> SectionRowStyle.TOP
                index == rows.lastIndex -> SectionRowStyle.BOTTOM
                else -> SectionRowStyle.MIDDLE
            }
            // The lambda captures this row, so the handler can tell which row was tapped.
            RowLayout(state, row, rowStyle, onClick = { eventCallback(SettingsEvent.RowClick(row)) })
        }
    }
}

/**
 * The title comes from the row's own setting key. The subtitle uses a fixed key and is cut to one
 * ellipsized line.
 */
@Composable
fun PasswordLayout(section: SettingsRow) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        SettingsSectionHeader(
            rememberSettingString(section.titleSettingKey),
            "SETTINGS_ROW_PASSWORD_TITLE",
            "SETTINGS_ROW_PASSWORD_EDIT"
        )
        Text(
            text = rememberSettingString("SettingsPasswordSubtitle"),
            modifier = Modifier.testTagModifier("SETTINGS_PASSWORD_SUBTITLE"),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = typography.mText16.copy(color = colorResource(R.color.textview_grey))
        )
    }
}

@Composable
fun PersonalDetailsLayout(userData: SettingsUiState) {
    Column(modifier = Modifier.padding(top = 16.dp, bottom = 16.dp)) {
        SettingsSectionHeader(
            rememberSettingString("PersonalDetailsTitle"),
            "SETTINGS_ROW_DETAILS_TITLE",
            "SETTINGS_ROW_DETAILS_EDIT"
        )
        val textStyle = typography.mText16.copy(color = colorResource(R.color.textview_grey))
        // takeIf turns blank values into null, so later checks treat a blank number or prefix the
        // same as a missing one.
        val phoneNumber = userData.userDetails?.phoneNumber?.takeIf { it.isNotBlank() }
        val phonePrefix = userData.userDetails?.phonePrefix?.takeIf { it.isNotBlank() }

        Column(modifier = Modifier.padding(top = 8.dp)) {
            // Each missing name part is replaced with an empty string. With no userDetails at all,
            // the format string is still shown with all three placeholders blanked.
            Text(
                text = NNSettingsString(
                    "SettingsLoggedInViewTitleFormat",
                    mapOf(
                        "{SALUTATION}" to (userData.userDetails?.salutation ?: ""),
                        "{FIRSTNAME}" to (userData.userDetails?.firstName ?: ""),
                        "{LASTNAME}" to (userData.userDetails?.lastName ?: "")
                    )
                ),
                modifier = Modifier.testTagModifier("SETTINGS_NAME_DETAILS"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = textStyle
            )
            // Only a null username hides this line; an empty username still produces an empty
            // Text.
            userData.userDetails?.username?.let { username ->
                Text(
                    text = username,
                    modifier = Modifier.testTagModifier("SETTINGS_EMAIL_DETAILS"),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = textStyle
                )
            }
            Row {
                // The prefix is shown only next to a number. For example, prefix "44" with a blank
                // number shows nothing in this row.
                if (phoneNumber != null && phonePrefix != null) {
                    Text(
                        text = rememberSettingString(
                            "SettingsPersonalDetailsPhonePrefix",
                            replacements = persistentMapOf("{PHONE_PREFIX}" to phonePrefix)
                        ),
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .testTagModifier("SETTINGS_PHONE_PREFIX"),
                        style = textStyle
                    )
                }
                // The number appears whenever it is non-blank, even when there is no prefix to go
                // before it.
                phoneNumber?.takeIf { it.isNotEmpty() }?.let { number ->
                    Text(
                        text = number,
                        modifier = Modifier.testTagModifier("SETTINGS_PHONE_DETAILS"),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle
                    )
                }
            }
        }
    }
}

/**
 * Because the title has weight(1f), it takes the leftover width and ellipsizes first, so the edit
 * label always keeps its full size at the end. tag goes on the title and tagDes on the edit label.
 * Marking the title as a heading lets accessibility services jump between sections.
 */
@Composable
fun SettingsSectionHeader(title: String, tag: String, tagDes: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .testTagModifier(tag)
                .semantics { heading() },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = typography.xlTextBold20
        )
        Text(
            text = rememberSettingString("SettingsDetailsEditButtonLabel"),
            modifier = Modifier.testTagModifier(tagDes),
            textDecoration = TextDecoration.Underline,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = typography.lText18
        )
    }
}

@Composable
fun StandardLayout(rowScope: RowScope, settingsRow: SettingsRow) {
    with(rowScope) {
        // weight(1f) fills all the space not taken by the chevron, which pushes the chevron to the
        // end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = NNSettingsString(settingsRow.titleSettingKey),
                modifier = Modifier.testTagModifier("SETTINGS_ROW_TITLE"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.xlTextBold20
            )
        }
        if (settingsRow.showChevron) {
            // contentDescription is null, so screen readers skip the chevron as decoration.
            Icon(
                painter = painterResource(R.drawable.icn_chevron_black),
                contentDescription = null,
                modifier = Modifier.testTagModifier("SETTINGS_ROW_CHEVRON")
            )
        }
    }
}
