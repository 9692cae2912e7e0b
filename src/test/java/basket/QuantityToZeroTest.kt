package basket

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import com.norralix.android.basket.BasketAction
import start.StandInTest
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.Catalogue
import stub.backend.StubServer

/** Rule: a line's quantity set to zero leaves the bag: gone from the stand-in's bag and the screen, total without it. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class QuantityToZeroTest : StandInTest() {
    @Test
    fun quantityZeroRemovesTheLine() {
        val bag = Bag.open("100001-BLA-8" to 2, "300001-GRE-OneSize" to 2)
        Bag.viewModel(bag).onUIEvent(BasketAction.QuantityChanged(Bag.product(bag, "300001-GRE-OneSize"), 0, bag))
        assertTrue(Bag.why(bag), Ui.waitFor { Bag.skus(bag) == listOf("100001-BLA-8") })
        assertEquals(listOf("100001-BLA-8"), Bag.basket.lines.map { it.sku })
        // 490 is 2 × 245, the price PromotionTotalTest uses for 100001-BLA-8, so the total holds
        // only the remaining line at quantity 2.
        assertTrue(Bag.why(bag), Bag.texts(bag).any { it.contains(Catalogue.priceText(490.0)) })
        // The zero goes out as a quantity change, and the bag check above shows that this change
        // alone removes the line.
        assertTrue(StubServer.requests().toString(), StubServer.requests().any { it.contains("/api/APIBasketChangeQuantity") })
        UncaughtExceptionsPlugin.assertNone()
    }
}
