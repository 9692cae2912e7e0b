/*
 * Hides the software keyboard if there is one, then hides the modal sheet when the sheet type is
 * null and shows it for any other type.
 */
package com.norralix.android.wishlist

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.platform.SoftwareKeyboardController

suspend fun bottomSheetVisibilityEffect(
    keyboardController: SoftwareKeyboardController?,
    sheetState: ModalBottomSheetState,
    state: WishlistUIState,
) {
    keyboardController?.hide()
    if (state.bottomSheetType == null) {
        sheetState.hide()
    } else {
        sheetState.show()
    }
}
