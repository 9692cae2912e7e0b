package shop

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
 * Once an add to bag has answered, the details' button is add to bag again: a second tap adds the
 * size once more, so the stand-in's bag holds two of it.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProductDetailsAddAgainTest : StandInTest() {
    @Test
    fun theButtonComesBackAfterAnAddSoASecondAddCounts() {
        StubServer.start()
        val product = StubServer.catalogue().product("100001")

        val activity = StartHarness.open("NN4MSF::GOTO_PRODUCT::${product.id}", ProductDetailsActivity::class)
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { product.name in StartHarness.texts(activity) })

        // The sku of this variant is the one the bag must hold; the size "10" is also the text
        // tapped below.
        val variant = product.variant(product.colours()[0], "10")
        val addToBag = NNSettingsString("PDPAddToBagButtonLabel")
        Ui.click(Ui.text(activity, "10"))
        Ui.click(Ui.text(activity, addToBag))
        // Waits for exactly one add before the second tap, so the later count of two can only come
        // from two separate taps.
        assertTrue(StubServer.requests().toString(), Ui.waitFor { StubServer.requests().count { it.startsWith("POST /api/APIBasketAdd") } == 1 })

        // The label must show again after the first add has answered; tapping before then would
        // not test that the button returns.
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { addToBag in StartHarness.texts(activity) })
        Ui.click(Ui.text(activity, addToBag))
        assertTrue(StubServer.requests().toString(), Ui.waitFor { StubServer.requests().count { it.startsWith("POST /api/APIBasketAdd") } == 2 })
        val lines = BasketHandler.current().deviceSession().basket.lines
        // One line of quantity 2, not two lines of 1: the second add of the same sku raises the
        // existing line's quantity.
        assertEquals(listOf(variant.sku to 2), lines.map { it.sku to it.quantity })
        UncaughtExceptionsPlugin.assertNone()
    }
}
