package queue

import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.wishlist.WishlistActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer
import wishlist.StandInWishlist

/**
 * GOTO_WISHLIST with a product behind a release queue, saved with its size: instead of adding it
 * to the bag, its button is the queue's, which opens the product's details (where the queue runs);
 * a product with no queue keeps its add-to-bag button.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WishlistQueuedProductTest : StandInTest() {
    @Test
    fun queuedProductsButtonOpensItsDetails() {
        StubServer.start()
        StandInWishlist.lists().items.addAll(listOf(StandInWishlist.item("200003", "200003-WHI-9"), StandInWishlist.item("100001", "100001-BLA-10")))

        val activity = StartHarness.open("NN4MSF::GOTO_WISHLIST", WishlistActivity::class)
        val queue = NNSettingsString("WishlistQueueItCta")
        val shown = listOf(queue, NNSettingsString("WishlistAddToBagCta"))
        assertTrue("$shown in ${StartHarness.texts(activity)}", Ui.waitFor { StartHarness.texts(activity).containsAll(shown) })

        Ui.click(Ui.text(activity, queue))
        val started = shadowOf(StartHarness.application).nextStartedActivity
        assertEquals(ProductDetailsActivity::class.java.name, started?.component?.className)
        assertEquals("200003", started.getStringExtra("PART_NUMBER"))
        assertTrue(StubServer.requests().toString(), StubServer.requests().none { it.startsWith("POST /api/APIBasketAdd") })
        UncaughtExceptionsPlugin.assertNone()
    }
}
