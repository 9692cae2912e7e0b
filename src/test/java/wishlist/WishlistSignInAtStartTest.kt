package wishlist

import app.graph.SuperGraphManager
import com.norralix.android.wishlist.WishlistManager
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
 * A returning user's stored sign-in at start (GOTO_PRODUCT from the launcher) on a device that
 * holds a guest session (a first start: the generic user's device gets a guest session, whose id
 * the logged-in check of the next start keeps): the sign-in merges the guest's list into the user's (under
 * the guest id the logged-in check kept) and fetches the user's list.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WishlistSignInAtStartTest : StandInTest() {
    @Test
    fun signInAtStartFetchesTheUsersWishlist() {
        StubServer.start()
        StartHarness.seedReturningUser()
        StartHarness.launch(StartHarness.launcherIntent())
        assertTrue(StubServer.requests().toString(), Ui.waitFor { "POST /api/APIAccountGuestStart" in StubServer.requests() })
        val user = SignedInUser.seed()
        val mine = StandInWishlist.lists("user:${user.id}")
        mine.items.add(StandInWishlist.item("100004"))
        StandInWishlist.lists().items.add(StandInWishlist.item("100001"))
        StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_PRODUCT::100002"))
        assertTrue(StubServer.requests().toString(), Ui.waitFor { SuperGraphManager.jwt.isNotEmpty() })

        assertTrue(WishlistManager.getUnsortedWishlistProducts().toString(), Ui.waitFor { WishlistManager.isInWishlist("100004") })
        assertTrue(mine.items.map { it.productId }.toString(), mine.items.any { it.productId == "100001" })
        assertTrue(Ui.waitFor { WishlistManager.isInWishlist("100001") })
        UncaughtExceptionsPlugin.assertNone()
    }
}
