/*
 * Hides the modal sheet, suspending while the hide animation runs.
 */
package com.norralix.android.wishlist

import androidx.compose.material.ModalBottomSheetState

suspend fun hideBottomSheetEffect(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
