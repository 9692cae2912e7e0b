/*
 * Seeds one product into the stub server's guest wishlist, waits until the app has loaded it, then
 * removes a different product directly through WishlistManager. The call must come back as an
 * Error, and both the stub server's list and the app's list must still hold only 100001.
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

/**
 * Rule: removing a product that is not in the wishlist fails (the stand-in answers NOT_IN_WISHLIST)
 * and leaves the saved products as they were, in the stand-in and in the app.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WishlistRemoveMissingTest : StandInTest() {
    @Test
    fun removingWhatIsNotThereFailsAndKeepsTheList() {
        StubServer.start()
        StartHarness.seedReturningUser()
        StandInWishlist.lists().items.add(StandInWishlist.item("100001"))
        StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_WISHLIST"))
        // Waiting here makes sure the app's list is loaded before the remove, so the later
        // comparison checks what the failure left rather than an unfinished fetch.
        assertTrue(Ui.waitFor { WishlistManager.isInWishlist("100001") })

        val result = runBlocking { WishlistManager.removeProduct(WishlistBaseProduct("100002"), WishlistSource.WISHLIST) }

        // removeProduct reports its outcome through the same AddProductResult type that adding
        // uses.
        assertTrue(result.toString(), result is AddProductResult.Error)
        assertEquals(listOf("100001"), StandInWishlist.lists().items.map { it.productId })
        assertEquals(listOf("100001"), WishlistManager.getUnsortedWishlistProducts().map { it.partNumber })
        UncaughtExceptionsPlugin.assertNone()
    }
}
