package app.wishlist

import com.norralix.android.wishlist.WishlistUIProduct

/**
 * Represents a board (collection) within the wishlist, containing products and metadata.
 *
 * This data class represents a wishlist board that contains a collection of products,
 * along with its display name, count, and associated image.
 *
 * @property id The unique identifier for the board
 * @property name The display name of the board
 * @property count The optional count of products in the board
 * @property paginationKey The optional key used to load further products of the board
 * @property uiProducts The list of products contained in this board
 * @property image The optional image associated with the board
 *
 * @param id The unique identifier for the board
 * @param name The display name of the board
 * @param count The optional count of products in the board
 * @param paginationKey The optional key used to load further products of the board
 * @param uiProducts The list of products contained in this board
 * @param image The optional image associated with the board
 * @see WishlistUIProduct
 */
data class WishlistUiBoard(val id: String, val name: String, val count: Int?, val paginationKey: String?, val uiProducts: List<WishlistUIProduct>, val image: String?)
