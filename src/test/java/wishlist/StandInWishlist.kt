package wishlist

import stub.backend.StubServer
import stub.backend.WishlistHandler

/**
 * The stand-in's wishlist of the app's SuperGraph calls: the app sends no session on them under the
 * host (SuperGraphHTTPHeaders is empty, no session cookie before sign-in), so they are the
 * stand-in's one "anonymous" guest's.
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

/**
 * Settles until [check] holds, drawing the window before each look as a device's frames do: under
 * the host nothing draws the window, and Compose measures and places content that came in later
 * (the wishlist's grid) only when it is drawn. The host's bitmaps cannot back every vector's
 * cache (an empty one gives null), so a failed draw is let pass: the layout ran before it.
 */
fun drawnWaitFor(activity: android.app.Activity, millis: Long = 10000, check: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + millis
    while (true) {
        val view = activity.window.decorView
        if (view.width > 0 && view.height > 0) {
            runCatching { view.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888))) }
        }
        start.StartHarness.settle(200)
        if (runCatching(check).getOrDefault(false)) return true
        if (System.currentTimeMillis() > end) return false
    }
}
