/*
 * Draws the communication preferences screen in Jetpack Compose from a
 * CommunicationPreferencesUiState, showing a spinner while it loads and otherwise a scrolling
 * column of sections. The app section always appears, and the email section follows only for a
 * logged-in user. No switch keeps state of its own: each one reads its checked value from the
 * state and reports taps as a CommunicationPreferenceEvent through toggleCallback, so a switch
 * moves only after the caller passes in a new state. Taps on links inside the email texts go to
 * actionCallback.
 */
@file:JvmName("CommunicationPreferencesUIKt")

package app.ui.composables

import actions2.SFActionManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.actions.CommunicationPreferencesUiState
import app.theme.mText16
import app.theme.mTextBold16
import app.theme.typography
import app.util2.orFalse
import com.norralix.android.R
import com.norralix.android.profile.communicationpreferences.CommunicationPreferenceEvent
import settings.NNSettingsString
import settings.NNSettingsUrl
import settings.compose.rememberSettingString
import app.ui.ModifierTag
import views.composable.ClickableTextData
import views.composable.FormattedClickableText
import views.composable.Spinner
import views.composable.StandardToggleSwitch

/**
 * Entry composable for the screen; the two callbacks are passed down unchanged to the section
 * composables below.
 */
@Suppress("FunctionName")
@Composable
fun CommunicationPreferencesUI(
    communicationPreferencesUIState: CommunicationPreferencesUiState,
    toggleCallback: (CommunicationPreferenceEvent) -> Unit,
    actionCallback: (String) -> Unit,
) {
    // While isLoading is true the spinner replaces the whole content, so no switch is on screen to
    // send events during a load.
    if (communicationPreferencesUIState.isLoading) {
        Spinner()
    } else {
        Column(
            modifier = Modifier
                .then(ModifierTag.of("CommunicationPreferencesUI"))
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The app section comes first and does not depend on login; the email section is added
            // under it only when isLoggedIn is true.
            CommunicationPreferencesAppSection(communicationPreferencesUIState, toggleCallback)
            if (communicationPreferencesUIState.isLoggedIn) {
                CommunicationPreferencesEmailSection(
                    communicationPreferencesUIState,
                    toggleCallback,
                    actionCallback
                )
            }
        }
    }
}

/**
 * Lays out a title and then two white rows, push and stock, separated by a 1dp divider.
 */
@Suppress("FunctionName")
@Composable
fun CommunicationPreferencesAppSection(
    communicationPreferencesUIState: CommunicationPreferencesUiState,
    toggleCallback: (CommunicationPreferenceEvent) -> Unit,
) {
    // The stock preference is nullable here, as the orFalse and null checks below show; reading it
    // once lets the switch's checked, enabled and callback logic all see the same value in a
    // composition.
    val pushStockNotificationOptedIn = communicationPreferencesUIState.pushStockNotificationOptedIn

    val title = NNSettingsString("CommunicationPreferencesAppTitle")
    Text(
        text = title,
        modifier = Modifier
            .then(ModifierTag.of("CommunicationPreferencesAppSection"))
            .padding(horizontal = 0.dp, vertical = 24.dp),
        style = typography.h2,
    )

    Row(
        modifier = Modifier
            .then(ModifierTag.of("CommunicationPreferencesAppSection"))
            .fillMaxWidth()
            .clip(
                if (communicationPreferencesUIState.isLoggedIn) {
                    // When logged in, only the top corners of the push row are rounded. The stock
                    // row below always rounds only its bottom corners, so the two rows and the
                    // divider read as one card. When logged out, all four corners of the push row
                    // get 8dp.
                    RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
                } else {
                    RoundedCornerShape(size = 8.dp)
                }
            )
            .background(colorResource(id = R.color.background_white))
            .padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val pushText = NNSettingsString("CommunicationPreferencesPushLabel")
        Text(
            text = pushText,
            modifier = Modifier
                .then(ModifierTag.of("CommunicationPreferencesAppSection"))
                .weight(1f),
            style = typography.h3,
        )

        // The event carries the inverse of pushNotificationOptedIn from the state, not the value
        // the switch reports. For example, if the state says true, a tap sends PushOptIn(false).
        StandardToggleSwitch(
            checked = communicationPreferencesUIState.pushNotificationOptedIn,
            onCheckedChange = {
                toggleCallback(CommunicationPreferenceEvent.PushOptIn(!communicationPreferencesUIState.pushNotificationOptedIn))
            }
        )
    }

    Divider(
        color = colorResource(id = R.color.profile_compose_default_row_divider),
        thickness = 1.dp,
    )

    // Unlike the push row, this row's switch passes on the isChecked value it reports. Its
    // callback sends nothing while the stock preference is null, which backs up the disabled state
    // below.
    Row(
        modifier = Modifier
            .then(ModifierTag.of("CommunicationPreferencesAppSection"))
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(bottomEnd = 8.dp, bottomStart = 8.dp)
            )
            .background(colorResource(id = R.color.background_white))
            .padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        val notifyMeText = NNSettingsString("CommunicationPreferencesNotifyMeLabel")
        Text(
            text = notifyMeText,
            modifier = Modifier
                .then(ModifierTag.of("CommunicationPreferencesAppSection"))
                .weight(1f),
            style = typography.h3,
        )

        // The stock toggle is disabled until the stock preference is known
        StandardToggleSwitch(
            checked = pushStockNotificationOptedIn.orFalse(),
            enabled = pushStockNotificationOptedIn != null,
            onCheckedChange = { isChecked ->
                pushStockNotificationOptedIn?.let { toggleCallback(CommunicationPreferenceEvent.PushStockToggle(isChecked)) }
            }
        )
    }
}

/**
 * Shows the email title, the email switch, a subtitle chosen by the opt-in state and, when opted
 * out, a further subtext; both texts share one list of link data.
 */
@Suppress("FunctionName")
@Composable
fun CommunicationPreferencesEmailSection(
    communicationPreferencesUIState: CommunicationPreferencesUiState,
    toggleCallback: (CommunicationPreferenceEvent) -> Unit,
    actionCallback: (String) -> Unit,
) {
    val sectionTag = "CommunicationPreferencesEmailSection"

    val privacyPolicyText = rememberSettingString("CommunicationPreferencesPrivacySub")
    val termsText = rememberSettingString("CommunicationPreferencesTermsSub")

    // remember has no keys, so this list is built on the first composition only. If
    // privacyPolicyText or termsText change later, the list keeps its first values until the
    // section leaves composition. Each entry pairs a placeholder token with its link text and a
    // GOTO_URL action built from a settings URL.
    val myTags by remember {
        mutableStateOf(
            listOf(
                ClickableTextData(
                    "{PRIVACY}",
                    privacyPolicyText,
                    SFActionManager.buildAction(
                        "GOTO_URL",
                        NNSettingsUrl("AccountProfilePrivacyPolicyURL")
                    ),
                ),
                ClickableTextData(
                    "{TERMS}",
                    termsText,
                    SFActionManager.buildAction(
                        "GOTO_URL",
                        NNSettingsUrl("TermsAndConditionsURL")
                    ),
                ),
            )
        )
    }

    val isOptedIn = communicationPreferencesUIState.emailNotificationOptedIn

    val emailRegisteredTitle = "CommunicationPreferencesEmailTitle"
    // Keyed on isOptedIn, so the choice is recomputed only when opt-in flips: true picks the
    // Registered key and false the Unregistered one. The result is a key name passed as is to
    // FormattedClickableText, whereas the title key goes through NNSettingsString first.
    val emailRegisteredSubtitle = remember(isOptedIn) {
        if (isOptedIn) {
            "CommunicationPreferencesEmailRegisteredText"
        } else {
            "CommunicationPreferencesEmailUnregisteredText"
        }
    }

    val title = NNSettingsString(emailRegisteredTitle)
    Text(
        text = title,
        modifier = Modifier
            .then(ModifierTag.of(sectionTag))
            .padding(horizontal = 0.dp, vertical = 24.dp),
        style = typography.h2,
    )

    // Only the opt-in flag is passed to the switch; it builds its own EmailOptIn event from that
    // flag.
    CommunicationPreferencesEmailToggle(communicationPreferencesUIState.emailNotificationOptedIn, toggleCallback)

    FormattedClickableText(
        text = emailRegisteredSubtitle,
        clickableTextData = myTags,
        modifier = Modifier
            .then(ModifierTag.of(sectionTag))
            .fillMaxWidth()
            .padding(start = 0.dp, top = 24.dp, end = 0.dp, bottom = 0.dp),
        style = typography.mTextBold16
            .copy(textAlign = TextAlign.Center),
        fontWeight = FontWeight.Medium,
        onClick = actionCallback,
    )

    // Unregistered
    if (!communicationPreferencesUIState.emailNotificationOptedIn) {
        // Drawn only for opted-out users, with the same link list as the subtitle but with the
        // regular mText16 style and no fontWeight override.
        FormattedClickableText(
            text = "CommunicationPreferencesEmailUnregisteredSubtext",
            clickableTextData = myTags,
            modifier = Modifier
                .then(ModifierTag.of(sectionTag))
                .fillMaxWidth()
                .padding(start = 0.dp, top = 36.dp, end = 0.dp, bottom = 0.dp),
            style = typography.mText16
                .copy(textAlign = TextAlign.Center),
            onClick = actionCallback,
        )
    }
}

/**
 * isOptedIn is the checked state of the switch, not whether the switch can be used.
 */
@Suppress("FunctionName")
@Composable
fun CommunicationPreferencesEmailToggle(
    isOptedIn: Boolean,
    toggleCallback: (CommunicationPreferenceEvent) -> Unit,
) {
    // The row rounds all four corners because it is a single card, unlike the two-row card in the
    // app section.
    Row(
        modifier = Modifier
            .then(ModifierTag.of("CommunicationPreferencesEmailToggle"))
            .fillMaxWidth()
            .clip(RoundedCornerShape(size = 8.dp))
            .background(colorResource(id = R.color.background_white))
            .padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label comes from rememberSettingString, like the link texts in the email section,
        // while the app section reads its labels through NNSettingsString on each composition.
        val unlockedText = rememberSettingString("CommunicationPreferencesUnlockedLabel")
        Text(
            text = unlockedText,
            modifier = Modifier
                .then(ModifierTag.of("CommunicationPreferencesEmailToggle"))
                .weight(1f),
            style = typography.h3,
        )

        // The event carries the inverse of isOptedIn, so a tap always requests the
        // opposite of the state last passed in.
        StandardToggleSwitch(
            checked = isOptedIn,
            onCheckedChange = { toggleCallback(CommunicationPreferenceEvent.EmailOptIn(!isOptedIn)) }
        )
    }
}
