/*
 * Runs one bottom-sheet command chosen by kind: hide, expand when allowed, or show. Each command
 * launches the sheet's suspend call in scope and returns at once. Kind 1 first asks
 * confirmValueChange whether Expanded is allowed and returns true either way.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class ActionThunk(val scope: CoroutineScope, val state: ModalBottomSheetState, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> { scope.launch { state.hide() }; Unit }
        1 -> {
            if (state.anchoredDraggableState.confirmValueChange.invoke(ModalBottomSheetValue.Expanded)) {
                scope.launch { state.expand() }
            }
            true
        }
        else -> { scope.launch { state.show() }; Unit }
    }

    /**
     * Takes its arguments in reverse order and always selects kind 1.
     */
    constructor(state: ModalBottomSheetState, scope: CoroutineScope) : this(scope, state, 1)
}
