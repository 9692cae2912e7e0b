/*
 * Suspending step that puts the white color resource id into the shared background state, then
 * asks for light system bars through onEvent.
 */
package app.onboarding

import com.norralix.android.R
import com.norralix.android.onboarding.OnboardingAction
import androidx.compose.runtime.MutableIntState

class ColorBackgroundCoroutine(

    private val onEvent: (OnboardingAction) -> Unit,
    private val backgroundColor: MutableIntState

) {
    suspend fun run() {
        backgroundColor.intValue = R.color.background_white
        onEvent(OnboardingAction.Status(SystemBarStyle.Light))
    }
}
