/*
 * Suspends until the modal sheet has animated to its hidden value.
 */
package com.norralix.android.wishlist

import androidx.compose.material.ModalBottomSheetState

suspend fun hideSheetEffect (sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
