/*
 * Checks that pausing and resuming the wishlist screen reloads it without duplicating products.
 * The test seeds two items, then waits on the view model's state until loading has ended with two
 * products. It then drives the last activity controller through pause and resume.
 */
package wishlist

import com.norralix.android.wishlist.WishlistActivity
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
 * GOTO_WISHLIST, then the user leaves the screen and comes back: its resume loads the first page
 * again, and the list shows each of the stand-in's products once.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WishlistReturnTest : StandInTest() {
    @Test
    fun returningToTheWishlistShowsEachProductOnce() {
        StubServer.start()
        StandInWishlist.lists().items.addAll(listOf(StandInWishlist.item("100001"), StandInWishlist.item("100003", "100003-RED-8")))

        val screen = StartHarness.openScreen("NN4MSF::GOTO_WISHLIST", WishlistActivity::class)
        val state = (screen.activity as WishlistActivity).viewModel.viewModelState
        assertTrue(state.value.toString(), Ui.waitFor { !state.value.isWishlistLoading && state.value.wishlistProducts.size == 2 })

        // If the reload appended to the list instead of replacing it, the list compared below
        // would hold four entries and the check would fail.
        screen.controllers.last().pause().resume()
        assertTrue(state.value.toString(), Ui.waitFor { !state.value.isWishlistLoading })
        assertEquals(listOf("100001", "100003"), state.value.wishlistProducts.map { it.product.partNumber })
        UncaughtExceptionsPlugin.assertNone()
    }
}
