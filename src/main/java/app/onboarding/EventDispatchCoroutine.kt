/*
 * Suspending step that only requests transparent system bars through onEvent.
 */
package app.onboarding

import com.norralix.android.onboarding.OnboardingAction

class EventDispatchCoroutine(
    private val onEvent: (OnboardingAction) -> Unit
) {
    suspend fun run() {
        onEvent(OnboardingAction.Status(SystemBarStyle.Transparent))
    }
}
