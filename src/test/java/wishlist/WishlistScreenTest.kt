package wishlist

import com.norralix.android.wishlist.WishlistActivity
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
 * GOTO_WISHLIST from the launcher: the wishlist screen shows the products the stand-in holds for
 * the user (brand, name, the chosen variant's colour and size), fetched through the SuperGraph
 * wishlist query.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WishlistScreenTest : StandInTest() {
    @Test
    fun wishlistShowsTheStandInsProducts() {
        StubServer.start()
        StandInWishlist.lists().items.addAll(listOf(StandInWishlist.item("100001"), StandInWishlist.item("100003", "100003-RED-8")))

        val activity = StartHarness.open("NN4MSF::GOTO_WISHLIST", WishlistActivity::class)
        val shown = listOf("Silk Slip Dress", "Maison Orla", "Pleated Wrap Dress", "Red", "8")
        assertTrue("$shown in ${StartHarness.texts(activity)}", Ui.waitFor { StartHarness.texts(activity).containsAll(shown) })
        UncaughtExceptionsPlugin.assertNone()
    }
}
