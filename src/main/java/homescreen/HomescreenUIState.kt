/*
 * Holds homescreen state. When an instance is built without arguments, the defaults read
 * membership and wishlist at that moment. The wishlist keeps only non-null part numbers of
 * products that have no sku.
 */
package homescreen

import com.norralix.android.wishlist.WishlistManager
import membership.MembershipManager

data class HomescreenUIState(
    val membership: MembershipManager.MembershipState = MembershipManager.getMembershipState(),
    val wishlist: Set<String> = WishlistManager.getUnsortedWishlistProducts()
        .mapNotNullTo(HashSet()) { if (it.sku != null) null else it.partNumber },
    val recaptureCookies: Boolean = false,
    val moduleTrackedPositions: Map<Int, Set<Int>> = emptyMap()
)
