package shop

import com.cyrolor.morelyticssdk.JourneyTracker
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.BasketHandler
import stub.backend.StubServer

/**
 * GOTO_PRODUCT with a part number of the stand-in's catalogue: the details and variants come from
 * the stand-in, and the page's load is tracked in the journey; choosing a size and tapping add to
 * bag puts that variant in the stand-in's bag.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProductDetailsAddToBagTest : StandInTest() {
    @Test
    fun chosenSizeIsAddedToTheBag() {
        StubServer.start()
        val product = StubServer.catalogue().product("100001")

        val activity = StartHarness.open("NN4MSF::GOTO_PRODUCT::${product.id}", ProductDetailsActivity::class)
        assertTrue(StubServer.requests().toString(), "GET /api/ProductDetailsVariants?id=${product.id}" in StubServer.requests())
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { product.name in StartHarness.texts(activity) })
        // The loaded page is tracked once its bundles are settled (the stand-in's settings turn
        // bundles off): the journey holds a pdp_load entry of the details screen.
        assertTrue("no pdp_load in the journey", Ui.waitFor {
            synchronized(JourneyTracker::class.java) { JourneyTracker.loadEntries().toList() }
                .any { it.view == ProductDetailsActivity.TAG && it.event == "pdp_load" }
        })

        // The first colour in stock is chosen; the size is the user's choice.
        val variant = product.variant(product.colours()[0], "10")
        Ui.click(Ui.text(activity, "10"))
        Ui.click(Ui.text(activity, NNSettingsString("PDPAddToBagButtonLabel")))

        assertTrue(StubServer.requests().toString(), Ui.waitFor { StubServer.requests().any { it.startsWith("POST /api/APIBasketAdd") } })
        val lines = BasketHandler.current().deviceSession().basket.lines
        assertEquals(listOf(variant.sku to 1), lines.map { it.sku to it.quantity })
        UncaughtExceptionsPlugin.assertNone()
    }
}
