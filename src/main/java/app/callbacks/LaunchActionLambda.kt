/*
 * Turns a bottom sheet state change into a no-argument action that starts the change in a
 * coroutine and returns at once, before any animation ends. Kinds 0 and 3, and every unlisted
 * kind, hide the sheet; kind 1 shows it and kind 2 half-expands it.
 */
package app.callbacks

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Actions (`Function0`) that launch a bottom sheet state change in [scope]; [kind] selects
 * the action. Kinds 2 and 3 only launch when the sheet state confirms the target value.
 */
@OptIn(ExperimentalMaterialApi::class)
class LaunchActionLambda(
    val scope: CoroutineScope,
    val sheetState: ModalBottomSheetState,
    val kind: Int,
) : Function0<Any> {

    /**
     * Takes the sheet state first and the scope second, then passes them to the primary
     * constructor in its order.
     */
    constructor(sheetState: ModalBottomSheetState, scope: CoroutineScope, kind: Int) : this(scope, sheetState, kind)

    override fun invoke(): Any = when (kind) {
        0 -> {
            scope.launch { sheetState.hide() }
            Unit
        }

        1 -> {
            scope.launch { sheetState.show() }
            Unit
        }

        2 -> {
            // Kind 2 returns true whether or not the half-expanded value was confirmed, while the
            // other kinds return Unit.
            if (sheetState.anchoredDraggableState.confirmValueChange(ModalBottomSheetValue.HalfExpanded)) {
                scope.launch { sheetState.halfExpand() }
            }
            true
        }

        3 -> {
            if (sheetState.anchoredDraggableState.confirmValueChange(ModalBottomSheetValue.Hidden)) {
                scope.launch { sheetState.hide() }
            }
            Unit
        }

        else -> {
            scope.launch { sheetState.hide() }
            Unit
        }
    }
}
