package wishlist

import com.norralix.android.wishlist.WishlistManager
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
 * The heart on the product list (GOTO_SEARCH from the launcher, signed out): a tap saves the card's
 * product in the stand-in's wishlist, a second tap removes it.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProductListHeartTest : StandInTest() {
    @Test
    fun heartAddsThenRemoves() {
        StubServer.start()
        StartHarness.seedReturningUser()
        val product = StubServer.catalogue().search("dress").first()
        val activity = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SEARCH::dress")).activity!!
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { product.name in StartHarness.texts(activity) })

        Ui.click(Ui.tag(activity, "LIST_CARD_ICON"))
        assertTrue(StubServer.requests().toString(), Ui.waitFor { StandInWishlist.lists().items.map { it.productId } == listOf(product.id) })
        assertTrue(Ui.waitFor { WishlistManager.isInWishlist(product.id) })

        Ui.click(Ui.tag(activity, "LIST_CARD_ICON"))
        assertTrue(Ui.waitFor { StandInWishlist.lists().items.isEmpty() })
        UncaughtExceptionsPlugin.assertNone()
    }
}
