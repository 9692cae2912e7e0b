package rewards.composable

import androidx.compose.runtime.MutableState
import views.composable.ErrorState

// Action 0 toggles a boolean state, 1 sets it to true, any other value resets the flag of an ErrorState.
class StateAction<T>(
    @JvmField val mutableState: MutableState<T>,
    @JvmField val providedAction: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (providedAction) {
            // These casts are unchecked. Actions 0 and 1 need T to be Boolean, and any other
            // action needs an ErrorState, or a ClassCastException is thrown.
            0 -> mutableState.value = !(mutableState.value as Boolean) as T
            1 -> mutableState.value = true as T
            else -> mutableState.value = (mutableState.value as ErrorState).copy(isErrorState = false) as T
        }
    }
}
