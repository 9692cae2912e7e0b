/*
 * Response wrapper that fixes the SuperGraphResponse payload type to WishlistResponse.
 */
package com.norralix.android.wishlist.model

import com.norralix.android.networking.model.SuperGraphResponse

class WishlistData : SuperGraphResponse<WishlistResponse>()
