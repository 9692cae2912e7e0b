package wishlist

import stub.backend.StubServer
import androidx.compose.ui.semantics.getOrNull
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

/**
 * The Compose nodes of every window the app shows (a Compose Dialog has a window of its own, which
 * start.Ui, walking the activity's window only, does not see).
 */
fun windowNodes(): List<androidx.compose.ui.semantics.SemanticsNode> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val instance = global.getMethod("getInstance").invoke(null)
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
    val out = ArrayList<androidx.compose.ui.semantics.SemanticsNode>()
    fun walk(n: androidx.compose.ui.semantics.SemanticsNode) { out.add(n); n.children.forEach(::walk) }
    fun views(v: android.view.View) {
        if (v is androidx.compose.ui.platform.ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
    }
    views.filterIsInstance<android.view.View>().toList().filter { it.isAttachedToWindow }.forEach(::views)
    return out
}

/** The node of any window showing [text]. */
fun windowText(text: String): androidx.compose.ui.semantics.SemanticsNode =
    windowNodes().first { n -> n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { it.text == text } == true }

/** Moves the main looper's clock on by [millis] (the app's delays), then settles. */
fun passTime(millis: Long) {
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))
    start.StartHarness.settle(300)
}
