/*
 * Calls WishlistManager.addProduct twice with the same product and sku after opening the wishlist
 * screen. It then checks that both calls report Success, that the stub server holds a single
 * product-sku pair, and that the app's list and isInWishlist agree.
 */
package wishlist

import com.norralix.android.wishlist.WishlistManager
import com.norralix.android.wishlist.WishlistManager.AddProductResult
import com.norralix.android.wishlist.WishlistManager.WishlistSource
import com.norralix.android.wishlist.model.WishlistBaseProduct
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/** Rule: adding a product that is in the wishlist already keeps one entry, in the stand-in and in the app. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WishlistAddTwiceTest : StandInTest() {
    @Test
    fun addingTwiceKeepsOneEntry() {
        StubServer.start()
        StartHarness.seedReturningUser()
        StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_WISHLIST"))

        val product = WishlistBaseProduct("100002", "100002-BEI-8")
        // runBlocking waits for each add to finish, so the second add starts only after the first
        // call has returned.
        val first = runBlocking { WishlistManager.addProduct(product, WishlistSource.PDP) }
        val second = runBlocking { WishlistManager.addProduct(product, WishlistSource.PDP) }

        assertEquals(AddProductResult.Success, first)
        assertEquals(AddProductResult.Success, second)
        val items = StandInWishlist.lists().items
        // A single pair, for example [(100002, 100002-BEI-8)], shows that the second add did not
        // append a duplicate to the stub server's guest list.
        assertEquals(listOf("100002" to "100002-BEI-8"), items.map { it.productId to it.sku })
        // The app's list follows the stand-in once its refetch has answered.
        assertTrue(Ui.waitFor { WishlistManager.getUnsortedWishlistProducts().count { it.partNumber == "100002" } == 1 })
        // The two-argument form checks the product together with its sku, not the product id
        // alone.
        assertTrue(WishlistManager.isInWishlist("100002", "100002-BEI-8"))
        UncaughtExceptionsPlugin.assertNone()
    }
}
