/*
 * Builds the cookie consent screen in Compose. It has a title row with a close button, intro text
 * with a clickable policy link, a list of cookie categories and an apply button.
 * CookieManagementUI stacks these in one column. State flows down from CookiesUiState through
 * allCategories, selectedCookies and ctaStatus, and user events flow back up through the callbacks
 * the caller passes in. CookieCategoryBottomSheet reuses the same category rows but leaves out the
 * title, header and button.
 */
@file:JvmName("CookieManagementUiKt")

package cookiemanagement.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import app.cookies.CookiesUiState
import app.compose.extensions.testTagModifier
import app.telnora.SubmissionStatus
import app.theme.mText16
import app.theme.sDisplay24
import app.theme.typography

import actions2.SFActionManager

import com.norralix.android.R
import com.norralix.android.cookiemanagement.models.CookieCategory

import settings.compose.rememberSettingString

import views.composable.ClickableTextData
import views.composable.CtaPrimaryButton
import views.composable.FormattedClickableText
import views.composable.IconButtonColor
import views.composable.IconButtonSmall

@Composable
fun CookieManagementHeader(actionCallback: (String) -> Unit) {
    // This policy text comes from the settings store and is paired with the placeholder tag in the
    // clickable data below.
    val termsAndConditionsText = rememberSettingString("CookiePolicyText")
    val cookiesPolicyTag = "{COOKIES_POLICY}"

    // The single entry pairs the policy placeholder with a GOTO_URL action built from the privacy
    // policy setting key. FormattedClickableText receives actionCallback as its onClick, so the
    // caller decides what to do with that action.
    val clickableTextData = listOf(
        ClickableTextData(substituteText = cookiesPolicyTag, outputText = termsAndConditionsText, action = SFActionManager.buildAction("GOTO_URL", "AccountProfilePrivacyPolicyURL"))
    )

    // The empty semantics block with mergeDescendants = false adds a semantics node without
    // merging its children into it.
    FormattedClickableText(
        modifier = Modifier
            .padding(20.dp)
            .semantics(mergeDescendants = false) {}
            .testTagModifier("COOKIE_HEADER_TEXT"),
        text = "ManageCookiesInfoText",
        clickableTextData = clickableTextData,
        style = typography.mText16.copy(color = colorResource(id = R.color.textview_grey)),
        onClick = actionCallback,
    )

    Divider(
        color = colorResource(id = R.color.divider_grey),
        thickness = 1.dp
    )
}

@Composable
fun CookieManagementCta(uiState: CookiesUiState, onSaveClicked: () -> Unit) {
    Divider(
        color = colorResource(id = R.color.divider_grey),
        thickness = 1.dp
    )

    // The button is enabled only while ctaStatus equals SubmissionStatus.READY, and any other
    // status disables it.
    CtaPrimaryButton(
        text = rememberSettingString("CookiesApplyButtonText"),
        contentPadding = PaddingValues(horizontal = 36.dp, vertical = 20.dp),
        enabled = uiState.ctaStatus == SubmissionStatus.READY,
        testTag = "COOKIE_SUBMIT_CTA",
        onClick = onSaveClicked,
    )
}

@Composable
fun CookieManagementTitle(onCloseClicked: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width the close button leaves free, which keeps the
        // button at the end of the row.
        Text(
            modifier = Modifier
                .weight(1f)
                .semantics(mergeDescendants = false) {}
                .testTagModifier("COOKIE_HEADER_TITLE"),
            text = rememberSettingString("ManageCookiesTextTitle"),
            style = typography.sDisplay24,
        )

        // This string becomes the close button's contentDescription. The literal "Close" is passed
        // alongside the setting key.
        val closeContentDescription = rememberSettingString("A11yBottomSheetClose", "Close")
        IconButtonSmall(
            icon = R.drawable.icn_cross,
            contentPadding = PaddingValues(8.dp),
            iconColor = IconButtonColor.WHITE,
            testTag = "COOKIE_CLOSE_BUTTON",
            contentDescription = closeContentDescription,
            onClick = onCloseClicked,
        )
    }

    Divider(
        color = colorResource(id = R.color.drawer_divider),
        thickness = 1.dp
    )
}

@Composable
fun CookieManagementUI(
    uiState: CookiesUiState,
    onCloseClicked: () -> Unit,
    onSaveClicked: () -> Unit,
    actionCallback: (String) -> Unit,
    toggleCallback: (CookieCategory) -> Unit,
) {
    val categories = uiState.allCategories

    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(color = Color.White),
    ) {
        CookieManagementTitle(onCloseClicked)

        CookieManagementHeader(actionCallback)

        // weight(1f) gives the list only the height left after the title and header. This keeps
        // the apply button on screen below it instead of pushing it out of the column.
        val listModifier = Modifier
            .weight(1f)

        LazyColumn(modifier = listModifier) {
            // Each row gets its own lambda that captures its category, so toggleCallback is told
            // which category was tapped. Every row also sees the full selectedCookies set.
            items(categories) { category ->
                CookieCategoryItem(category, uiState.selectedCookies, { toggleCallback.invoke(category) })
            }
        }

        CookieManagementCta(uiState, onSaveClicked)
    }
}

@Composable
fun CookieCategoryBottomSheet(
    uiState: CookiesUiState,
    toggleCallback: (CookieCategory) -> Unit,
) {
    val categories = uiState.allCategories

    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // forEach composes every category row at once in a plain Column with no scroll modifier,
        // unlike the LazyColumn in CookieManagementUI.
        categories.forEach { category ->
            CookieCategoryItem(category, uiState.selectedCookies, { toggleCallback.invoke(category) })
        }
    }
}
