package app.wishlist

import com.norralix.android.wishlist.WishlistViewModel
import kotlinx.coroutines.flow.update

/**
 * The argument becomes the sheet's variant type, not its selection, so each page starts with
 * nothing selected.
 */
internal suspend fun WishlistViewModel.setVariantBottomSheetSelectedPage(selectedVariant: EntryEnum): Unit {
    // The CTA status is recomputed for the new page and the previously selected variant is cleared
    _viewModelState.update { currentState ->
        currentState.copy(bottomSheetCTAStatus = getBottomSheetCTAStatus(null, selectedVariant), bottomSheetVariantType = selectedVariant, selectedVariant = null)
    }
}
