package wishlist

import stub.backend.StubServer
import stub.backend.WishlistHandler

/**
 * The stand-in's wishlist of the app's SuperGraph calls: signed out, the app sends no session on
 * them (no "jwt" cookie, so no X-Auth-Token header), so they are the stand-in's one "anonymous"
 * guest's; signed in, they are "user:<id>"'s.
 */
object StandInWishlist {
    const val OWNER = "guest:anonymous"

    fun lists(owner: String = OWNER): WishlistHandler.Lists =
        StubServer.store().wishlists.getOrPut(owner) { WishlistHandler.Lists() }

    fun item(productId: String, sku: String? = null) = WishlistHandler.Item(productId, sku)

    fun board(id: String, name: String, vararg productIds: String): WishlistHandler.Board =
        WishlistHandler.Board(id, name).also { b -> productIds.forEach { b.items.add(item(it)) } }

    fun name(productId: String): String = StubServer.catalogue().product(productId).name
}

/** Moves the main looper's clock on by [millis] (the app's delays), then settles. */
fun passTime(millis: Long) {
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))
    start.StartHarness.settle(300)
}
