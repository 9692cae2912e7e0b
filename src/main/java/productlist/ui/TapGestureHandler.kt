package productlist.ui

import actions.FocusManagerAction
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler

/** Pointer input handler that passes taps to a [FocusManagerAction]. */
fun tapGestureHandler(focusManager: z1.o_2): PointerInputEventHandler =
    PointerInputEventHandler { detectTapGestures(onTap = FocusManagerAction(focusManager, 2)) }
