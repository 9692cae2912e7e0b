/*
 * User inputs from the feedback screen, each passed to the view model's onEvent, which updates UI
 * state or starts a submission.
 */
package com.norralix.android.profile

internal sealed interface ProfileFeedbackEvent {
    data class FeedbackTextChanged(val feedback: String) : ProfileFeedbackEvent
    data class EmailTextChanged(val email: String) : ProfileFeedbackEvent
    data object ToggleFeedbackChecked : ProfileFeedbackEvent
    data class ToggleReason(val reason: String) : ProfileFeedbackEvent
    data object Submit : ProfileFeedbackEvent
}
