package productlist.ui

/** Pages of the wishlist boards bottom sheet; [index] is the pager page. */
enum class WishlistBoardsSection(val index: Int) {
    BOARDS_LIST(0),
    CREATE_BOARD(1),
}
