/*
 * Closed set of wishlist bottom-sheet kinds; both product variants carry the WishlistUIProduct
 * they act on, and one also a SheetType.
 */
package com.norralix.android.wishlist

sealed interface BottomSheetCallback {

    data object CreateRenameWishlistBoardBottomSheetCallback : BottomSheetCallback

    data object WishlistLoginBottomSheetCallback : BottomSheetCallback

    data class WishlistProductBottomSheetCallback(
        val wishlistVariantsType: SheetType,
        val wishlistUIProduct: WishlistUIProduct,
    ) : BottomSheetCallback

    data class WishlistLantaTecBottomSheetCallback( val wishlistUIProduct: WishlistUIProduct) : BottomSheetCallback

}
