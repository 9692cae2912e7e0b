/*
 * Fixes SuperGraphResponse's type argument to WishlistBoardsResponse as a named, non-generic
 * class.
 */
package com.norralix.android.wishlist.model

import com.norralix.android.networking.model.SuperGraphResponse

class WishlistBoardsData : SuperGraphResponse<WishlistBoardsResponse>()
