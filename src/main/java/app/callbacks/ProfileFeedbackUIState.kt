/*
 * Holds the profile feedback form's state, which starts with no reasons, a zero rating, empty text
 * and a disabled call to action.
 */
package app.callbacks

data class ProfileFeedbackUIState(
        val feedbackReasons: List<String> = listOf(),
        val selectedReasons: List<String> = listOf(),
        val rating: Int = 0,
        val email: String = "",
        val feedback: String = "",
        val contactMe: Boolean = false,
        val ctaStatus: CtaStatus = CtaStatus.DISABLED,
        val submitError: Boolean = false)
