/*
 * Picks the background from the goBack state, the white resource id when true and transparent
 * otherwise, writes it to the shared color state, then always requests light system bars.
 */
package app.onboarding

import com.norralix.android.R
import com.norralix.android.onboarding.OnboardingAction
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class ToggleBackgroundCoroutine(
    private val onEvent: (OnboardingAction) -> Unit,
    private val goBack: MutableState<Boolean>,
    private val backgroundColor: MutableIntState
) {
    suspend fun run() {
        backgroundColor.intValue = if (goBack.value)
            R.color.background_white
        else
            R.color.transparent
        onEvent(OnboardingAction.Status(SystemBarStyle.Light))
    }
}
