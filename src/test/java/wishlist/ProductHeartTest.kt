/*
 * Taps the product-details heart twice for a returning user and checks the stub server's guest
 * wishlist after each tap, as well as WishlistManager's own state after the add. Each step polls
 * with Ui.waitFor because the add and remove requests finish after the click returns.
 */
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
 * The heart on product details (GOTO_PRODUCT from the launcher): a tap saves the product in the
 * stand-in's wishlist, a second tap removes it.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProductHeartTest : StandInTest() {
    @Test
    fun heartAddsAndRemovesTheProduct() {
        StubServer.start()
        StartHarness.seedReturningUser()
        val activity = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_PRODUCT::100002")).activity!!
        val heart = "PDP_WISHLIST_BUTTON"
        // The heart is found by its test tag; runCatching turns a failed lookup into false, so
        // waitFor keeps polling until the screen has composed it.
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { runCatching { Ui.tag(activity, heart) }.isSuccess })

        Ui.click(Ui.tag(activity, heart))
        assertTrue(Ui.waitFor { StandInWishlist.lists().items.any { it.productId == "100002" } })
        // Checked after the server list, because the app's flag can follow the server only once
        // its answer has arrived.
        assertTrue(Ui.waitFor { WishlistManager.isInWishlist("100002") })

        Ui.click(Ui.tag(activity, heart))
        assertTrue(Ui.waitFor { StandInWishlist.lists().items.none { it.productId == "100002" } })
        UncaughtExceptionsPlugin.assertNone()
    }
}
