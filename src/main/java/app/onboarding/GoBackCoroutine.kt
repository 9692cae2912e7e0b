/*
 * When the forms state's goBack flag is set, run navigates up, reports a return to Start, and then
 * sends ClearGoBack so the flag resets after the navigation. With the flag unset, run does
 * nothing.
 */
package app.onboarding

import addressform.FormViewModel
import com.norralix.android.onboarding.OnboardingAction
import com.norralix.android.onboarding.OnboardingEvent
import androidx.navigation.NavHostController

class GoBackCoroutine(
    private val loginFormsViewModelState: FormViewModel.FormsViewModelState,
    private val navController: NavHostController,
    private val onEvent: (OnboardingAction) -> Unit
) {
    suspend fun run() {
        if (loginFormsViewModelState.goBack) {
            navController.navigateUp()
            onEvent(OnboardingAction.Event(OnboardingEvent.BackToStart))
            onEvent(OnboardingAction.FormsEvent(FormViewModel.Event.ClearGoBack))
        }
    }
}
