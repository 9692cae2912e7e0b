package shop

import com.norralix.android.shop.productdetails.ProductDetailsActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/** Rule: a product with no stock left offers notify-me instead of add to bag. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OutOfStockCannotBeAddedTest : StandInTest() {
    @Test
    fun soldOutProductOffersNotifyMeNotAddToBag() {
        StubServer.start()
        val product = StubServer.catalogue().products().first { !it.inStock() }

        val activity = StartHarness.open("NN4MSF::GOTO_PRODUCT::${product.id}", ProductDetailsActivity::class)
        // No wait here, so this passes only if the variants request has already been recorded when
        // open returns.
        assertTrue(StubServer.requests().toString(), "GET /api/ProductDetailsVariants?id=${product.id}" in StubServer.requests())
        val notifyMe = NNSettingsString("PDPNotifyMeAddButtonLabel")
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { notifyMe in StartHarness.texts(activity) })
        assertFalse(NNSettingsString("PDPAddToBagButtonLabel") in StartHarness.texts(activity))
        // Compares by prefix, so a basket add with any query or body counts.
        assertFalse(StubServer.requests().any { it.startsWith("POST /api/APIBasketAdd") })
        UncaughtExceptionsPlugin.assertNone()
    }
}
