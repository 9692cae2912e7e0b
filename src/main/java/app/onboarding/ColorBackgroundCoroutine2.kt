/*
 * Runs the same two steps as ColorBackgroundCoroutine: the white background resource id goes into
 * the shared state, then a light system-bar status goes through onEvent.
 */
package app.onboarding

import com.norralix.android.R
import com.norralix.android.onboarding.OnboardingAction
import androidx.compose.runtime.MutableIntState

class ColorBackgroundCoroutine2(
    private val onEvent: (OnboardingAction) -> Unit,
    private val backgroundColor: MutableIntState
) {
    suspend fun run() {
        backgroundColor.intValue = R.color.background_white
        onEvent(OnboardingAction.Status(SystemBarStyle.Light))
    }
}
