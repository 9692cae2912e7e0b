package com.norralix.android.profile

/**
 * One-off actions the profile view model sends to [ProfileActivity].
 */
sealed interface ProfileAction {
    /** The profile layout could not be loaded: the message is shown and the screen closes. */
    data class FinishAndError(val error: String) : ProfileAction
}
