/*
 * Opens the search action with a term that matches one catalogue product, waits for the details
 * screen, then checks the route: the list activity is in the screen path and finishing, and the
 * backend received the details request for that product's id.
 */
package shop

import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productlist.ProductListActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/** Rule: a search with one result skips the list and opens that product's details. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SingleResultOpensDetailsTest : StandInTest() {
    @Test
    fun aSingleMatchOpensItsProductDetails() {
        val screen = StartHarness.openScreen("NN4MSF::GOTO_SEARCH::fig leaf", ProductDetailsActivity::class)

        // single() throws unless the catalogue search gives exactly one product, so the id checked
        // below is unambiguous.
        val product = StubServer.catalogue().search("fig leaf").single()
        assertTrue(screen.path.toString(), ProductListActivity::class.java.name in screen.path)
        assertTrue(screen.controllers.first { it.get() is ProductListActivity }.get().isFinishing)
        assertTrue(StubServer.requests().toString(), "GET /api/ProductDetails?id=${product.id}" in StubServer.requests())
        UncaughtExceptionsPlugin.assertNone()
    }
}
