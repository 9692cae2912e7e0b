package shop

import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productlist.ProductListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StartHarness
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/** Rule: a search with one result skips the list and opens that product's details. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SingleResultOpensDetailsTest {

    @After
    fun stopStandIn() {
        StubServer.stop()
    }

    @Test
    fun aSingleMatchOpensItsProductDetails() {
        StubServer.start()
        StartHarness.seedReturningUser()

        val screen = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SEARCH::fig leaf"))

        val product = StubServer.catalogue().search("fig leaf").single()
        assertEquals(ProductDetailsActivity::class.java.name, screen.name)
        assertTrue(screen.path.toString(), ProductListActivity::class.java.name in screen.path)
        assertTrue(screen.controllers.first { it.get() is ProductListActivity }.get().isFinishing)
        assertTrue(StubServer.requests().toString(), "GET /api/ProductDetails?id=${product.id}" in StubServer.requests())
        assertTrue(UncaughtExceptionsPlugin.CRASHES.toString(), UncaughtExceptionsPlugin.CRASHES.isEmpty())
    }
}
