/*
 * Reacts to sheet values: on each Hidden value it resets the login stage, then sets the view
 * model's sheet type back to null, and it ignores any other value.
 */
package com.norralix.android.wishlist

import androidx.compose.material.ModalBottomSheetValue
import kotlinx.coroutines.flow.FlowCollector

class SheetStateCollector(val activity: WishlistActivity) : FlowCollector<ModalBottomSheetValue> {
    override suspend fun emit(value: ModalBottomSheetValue) {
        if (value == ModalBottomSheetValue.Hidden) {
            activity.viewModel.resetLoginStage()
            activity.viewModel.updateBottomSheetState(null)
        }
    }
}
