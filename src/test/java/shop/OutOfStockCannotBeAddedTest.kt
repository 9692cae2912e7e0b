package shop

import com.norralix.android.shop.productdetails.ProductDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/** Rule: a product with no stock left offers notify-me instead of add to bag. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OutOfStockCannotBeAddedTest {

    @After
    fun stopStandIn() {
        StubServer.stop()
    }

    @Test
    fun soldOutProductOffersNotifyMeNotAddToBag() {
        StubServer.start()
        StartHarness.seedReturningUser()
        val product = StubServer.catalogue().products().first { !it.inStock() }

        val screen = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_PRODUCT::${product.id}"))

        assertEquals(ProductDetailsActivity::class.java.name, screen.name)
        val activity = screen.activity!!
        assertTrue(StubServer.requests().toString(), "GET /api/ProductDetailsVariants?id=${product.id}" in StubServer.requests())
        val notifyMe = NNSettingsString("PDPNotifyMeAddButtonLabel")
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { notifyMe in StartHarness.texts(activity) })
        assertFalse(NNSettingsString("PDPAddToBagButtonLabel") in StartHarness.texts(activity))
        assertFalse(StubServer.requests().any { it.startsWith("POST /api/APIBasketAdd") })
        assertTrue(UncaughtExceptionsPlugin.CRASHES.toString(), UncaughtExceptionsPlugin.CRASHES.isEmpty())
    }
}
