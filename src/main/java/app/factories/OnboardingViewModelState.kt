/*
 * Immutable snapshot of onboarding UI state. It defaults to the start screen with no spinner,
 * journey, toast, credentials or errors; change fields by making copies.
 */
package app.factories

import account.login.LoginError
import com.norralix.android.onboarding.model.OnboardingJourney
import com.norralix.android.onboarding.model.OnboardingScreen

data class OnboardingViewModelState(
    val showSpinner: Boolean = false,
    val state: OnboardingScreen = OnboardingScreen.Start,
    val journey: OnboardingJourney? = null,
    val toastMessage: String? = null,
    val cookiesManaged: Boolean = false,
    val marketingAccepted: Boolean = false,
    val email: String = "",
    val emailTextFieldError: Boolean = false,
    val password: String = "",
    val passwordState: LoginError? = null
)
