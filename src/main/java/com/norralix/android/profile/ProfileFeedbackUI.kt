/*
 * Draws a stateless feedback form: nothing is stored here, and each user change becomes a
 * ProfileFeedbackEvent. What is shown changes only when the caller passes a new
 * ProfileFeedbackUIState back, so typing, chip colours and the checkbox all round-trip through the
 * view model. Every label and placeholder is read from settings through rememberSettingString, not
 * from string resources. FeedbackPlaceholder gives both text fields the same placeholder look.
 */
package com.norralix.android.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.callbacks.CtaStatus
import app.callbacks.ProfileFeedbackUIState
import app.compose.extensions.noRippleSelectable
import app.compose.extensions.testTagModifier
import app.theme.dinNextRegular16
import app.theme.mText16
import app.theme.sText14
import app.theme.typography
import com.norralix.android.R
import settings.compose.rememberSettingString
import views.composable.CtaPrimaryButton
import views.composable.DialogBoxType
import views.composable.StandardCheckbox
import views.composable.StandardDialogBox
import views.composable.StandardTextField

/**
 * The profile feedback form: reason chips, the free-text feedback, the contact-me checkbox with
 * the email field it reveals, the submit error and the submit CTA. Every change goes to [onEvent];
 * the view model decides what the CTA status becomes.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ProfileFeedback(
    uiState: ProfileFeedbackUIState,
    onEvent: (ProfileFeedbackEvent) -> Unit,
) {
    // Modifiers after verticalScroll apply to the scrolled content. The navigation-bar, IME and
    // 16dp padding therefore sit inside the scroll, so the last items can be scrolled above the
    // keyboard. The background is drawn before the scroll and fills the whole viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.background_white))
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
            .imePadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        Text(text = rememberSettingString("AppFeedbackReasonsTitle"), style = typography.h2)

        // A selected reason is filled yellow; the selectable semantics report the same state.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Reasons are matched by their text with `in`, so two reasons with the same text would
            // show and toggle as one.
            uiState.feedbackReasons.forEach { reason ->
                val isSelected = reason in uiState.selectedReasons
                // The selectable modifier is outermost, so the whole chip, including its inner
                // padding, takes the tap. The clip comes before the background so the fill gets
                // the rounded corners.
                Text(
                    text = reason,
                    modifier = Modifier
                        .noRippleSelectable(selected = isSelected, role = Role.Checkbox) {
                            // A toggle is sent rather than a new value. The view model must flip
                            // the reason's membership, and the colour only changes when the
                            // updated state arrives.
                            onEvent(ProfileFeedbackEvent.ToggleReason(reason))
                        }
                        .clip(RoundedCornerShape(24.dp))
                        .background(colorResource(if (isSelected) R.color.norralix_yellow else R.color.button_background_light_grey))
                        .padding(horizontal = 12.dp, vertical = 2.dp)
                        .testTagModifier("PROFILE_FEEDBACK_REASON_ITEM"),
                    style = typography.sText14,
                )
            }
        }

        Text(text = rememberSettingString("AppFeedbackTellUsMoreTitle"), style = typography.h3)
        // The value comes from state, so each keystroke reaches the screen only after
        // FeedbackTextChanged has been applied. Multi-line with a 120dp minimum height, so the
        // field grows with longer text.
        StandardTextField(
            value = uiState.feedback,
            onValueChange = { onEvent(ProfileFeedbackEvent.FeedbackTextChanged(it)) },
            minHeight = 120.dp,
            singleLine = false,
            placeholder = { FeedbackPlaceholder(rememberSettingString("AppFeedbackTellUsMoreTextFieldPlaceholder")) },
        )

        Row(verticalAlignment = Alignment.CenterVertically) {
            // Like the chips, the checkbox sends a toggle with no value; the shown state is
            // whatever contactMe comes back as.
            StandardCheckbox(checked = uiState.contactMe) { onEvent(ProfileFeedbackEvent.ToggleFeedbackChecked) }
            Text(
                text = rememberSettingString("AppFeedbackContactMeLabel"),
                modifier = Modifier.padding(start = 12.dp),
                style = typography.mText16,
            )
        }

        // The email field is only offered once the user asks to be contacted.
        if (uiState.contactMe) {
            // When contactMe turns false this field leaves the composition. This code does not
            // clear uiState.email.
            StandardTextField(
                value = uiState.email,
                onValueChange = { onEvent(ProfileFeedbackEvent.EmailTextChanged(it)) },
                placeholder = { FeedbackPlaceholder(rememberSettingString("AppFeedbackTellUsMoreEmailTextFieldPlaceholder")) },
            )
        }

        // Drawn inline in the column, just above the CTA, for as long as the state keeps
        // submitError set.
        if (uiState.submitError) {
            StandardDialogBox(type = DialogBoxType.ERROR) {
                Text(text = rememberSettingString("AppFeedbackSubmitErrorMessage"), style = typography.mText16)
            }
        }

        // Only READY can submit; SENDING spins the button's icon.
        val ctaKey = when (uiState.ctaStatus) {
            // Each status picks its own setting key; READY and any status not listed here use
            // AppFeedbackSubmitCTA.
            CtaStatus.SENDING -> "AppFeedbackSubmitSendingCTA"
            CtaStatus.SENT -> "AppFeedbackSubmitSentCTA"
            CtaStatus.ERROR -> "AppFeedbackSubmitErrorCTA"
            else -> "AppFeedbackSubmitCTA"
        }
        // Example: with SENT the button shows the AppFeedbackSubmitSentCTA text, loading is false
        // and enabled is false, so a second submit cannot be sent. With SENDING, loading is true
        // and the button is also disabled.
        CtaPrimaryButton(
            text = rememberSettingString(ctaKey),
            loading = uiState.ctaStatus == CtaStatus.SENDING,
            enabled = uiState.ctaStatus == CtaStatus.READY,
            testTag = "PROFILE_FEEDBACK_SUBMIT_CTA",
            onClick = { onEvent(ProfileFeedbackEvent.Submit) },
        )
    }
}

/**
 * Shared by the feedback and email fields so both placeholders use the same colour and style.
 */
@Composable
private fun FeedbackPlaceholder(text: String) {
    Text(
        text = text,
        color = colorResource(R.color.text_field_placeholder_colour),
        style = typography.dinNextRegular16,
    )
}
