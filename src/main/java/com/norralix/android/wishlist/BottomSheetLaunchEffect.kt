/*
 * Starts the sheet show-or-hide work in a new coroutine on the given scope and returns at once,
 * without waiting for the keyboard or sheet animation to finish.
 */
package com.norralix.android.wishlist

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun bottomSheetLaunchEffect(
    coroutineScope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
    sheetState: ModalBottomSheetState,
    state: WishlistUIState,
) {
    coroutineScope.launch {
        bottomSheetVisibilityEffect(keyboardController, sheetState, state)
    }
}
