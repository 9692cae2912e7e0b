/*
 * Opens a product's details from a GOTO_PRODUCT link and checks three things: the queue
 * configuration is still fetched, the product's name appears, and the queue view model records no
 * event. queueEvent comes from QueuedProductTest in the same package and reads the view model's
 * private currentEventId by reflection.
 */
package queue

import com.norralix.android.shop.productdetails.ProductDetailsActivity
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

/** GOTO_PRODUCT of a product that no queue event names: its details load directly, no queue runs. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class UnqueuedProductTest : StandInTest() {
    @Test
    fun productWithNoEventLoadsWithoutTheQueue() {
        StubServer.start()
        val product = StubServer.catalogue().product("100001")

        val activity = StartHarness.open("NN4MSF::GOTO_PRODUCT::${product.id}", ProductDetailsActivity::class)
        assertTrue(StubServer.requests().toString(), "GET /api/CaldaTraConfiguration" in StubServer.requests())
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { product.name in StartHarness.texts(activity) })
        // This runs only after the name shows, so null here means the details loaded with no queue
        // event ever set.
        assertEquals(null, queueEvent(activity))
        UncaughtExceptionsPlugin.assertNone()
    }
}
