/*
 * A result that pairs finishing the screen with an error message.
 */
package com.norralix.android.profile

internal sealed interface ProfileFeedbackOutcome {
    data class FinishAndError(val error: String) : ProfileFeedbackOutcome
}
