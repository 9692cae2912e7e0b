/*
 * Turns reads of the sheet's current value into a flow and feeds each changed value to
 * SheetStateCollector; collecting suspends until the caller's coroutine is cancelled.
 */
package com.norralix.android.wishlist

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.snapshotFlow

suspend fun sheetStateEffect(
    sheetState: ModalBottomSheetState,
    activity: WishlistActivity,
) {
    snapshotFlow { sheetState.currentValue }.collect(
        SheetStateCollector(activity)
    )
}
