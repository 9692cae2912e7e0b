package wishlist

import app.graph.SuperGraphManager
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
import start.SignedInUser
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * GOTO_WISHLIST from the launcher, signed in: the sign-in's "jwt" cookie becomes the SuperGraph
 * auth header, so the wishlist calls are the signed-in user's (the stand-in's user list gets the
 * product, the anonymous guest's does not) and the user's saved products show.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WishlistSignedInOwnerTest : StandInTest() {
    @Test
    fun wishlistCallsAreTheSignedInUsers() {
        StubServer.start()
        val user = SignedInUser.seed()
        val mine = StandInWishlist.lists("user:${user.id}")
        mine.items.add(StandInWishlist.item("100001"))
        StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_WISHLIST"))
        assertTrue(StubServer.requests().toString(), Ui.waitFor { SuperGraphManager.jwt.isNotEmpty() })

        val result = runBlocking { WishlistManager.addProduct(WishlistBaseProduct("100003"), WishlistSource.WISHLIST) }

        assertEquals(AddProductResult.Success, result)
        assertEquals(listOf("100003", "100001"), mine.items.map { it.productId })
        assertTrue(StandInWishlist.lists().items.isEmpty())
        assertTrue(Ui.waitFor { WishlistManager.getUnsortedWishlistProducts().map { it.partNumber }.toSet() == setOf("100001", "100003") })
        UncaughtExceptionsPlugin.assertNone()
    }
}
