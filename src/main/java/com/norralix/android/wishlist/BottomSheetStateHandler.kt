/*
 * Function object that hands each bottom sheet callback, unchanged, to the view model's sheet
 * state update.
 */
package com.norralix.android.wishlist

class BottomSheetStateHandler (private val viewModel: WishlistViewModel) : (BottomSheetCallback) -> Unit {
    override fun invoke(callback: BottomSheetCallback) {
        viewModel.updateBottomSheetState(callback)
    }
}
