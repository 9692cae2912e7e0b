package wishlist

import app.graph.SuperGraphManager
import com.norralix.android.wishlist.WishlistManager
import kotlinx.coroutines.runBlocking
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
 * The heart on product details (GOTO_PRODUCT from the launcher), signed in: it opens the board
 * chooser with the stand-in's boards of the user, and picking one adds the product to that board.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProductHeartBoardTest : StandInTest() {
    @Test
    fun heartPicksABoard() {
        StubServer.start()
        val user = SignedInUser.seed()
        val mine = StandInWishlist.lists("user:${user.id}")
        mine.boards["s1"] = StandInWishlist.board("s1", "Party Looks", "100004")
        val activity = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_PRODUCT::100002")).activity!!
        val heart = "PDP_WISHLIST_BUTTON"
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { runCatching { Ui.tag(activity, heart) }.isSuccess })
        // The home screen fetched the boards as the guest before the stored sign-in finished; the
        // sign-in's merge fetches the user's list again but keeps the boards held: fetch the user's.
        assertTrue(StubServer.requests().toString(), Ui.waitFor { SuperGraphManager.jwt.isNotEmpty() })
        runBlocking { WishlistManager.fetchWishlistBoards(true) }

        Ui.click(Ui.tag(activity, heart))
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { "Party Looks" in StartHarness.texts(activity) })
        Ui.click(Ui.text(activity, "Party Looks"))

        assertTrue(StubServer.requests().toString(), Ui.waitFor { mine.boards["s1"]!!.items.any { it.productId == "100002" } })
        UncaughtExceptionsPlugin.assertNone()
    }
}
