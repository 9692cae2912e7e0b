/*
 * Fixes SuperGraphResponse's type argument to WishlistAddRemoveResponse as a named, non-generic
 * class.
 */
package com.norralix.android.wishlist.model

import com.norralix.android.networking.model.SuperGraphResponse

class WishlistAddRemoveData : SuperGraphResponse<WishlistAddRemoveResponse>()
