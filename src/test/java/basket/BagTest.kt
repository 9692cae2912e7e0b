package basket

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.UncaughtExceptionsPlugin
import stub.backend.Catalogue
import stub.backend.StubServer

/**
 * The bag from the program's start (GOTO_BAG): the lines the stand-in holds for this device's bag,
 * with the total computed from the stand-in's catalogue prices.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BagTest : StandInTest() {
    @Test
    fun bagShowsTheStandInsLinesAndTotal() {
        val bag = Bag.open("100001-BLA-8" to 2, "300001-GRE-OneSize" to 1)
        val texts = Bag.texts(bag)
        val total = Catalogue.priceText(StubServer.store().subtotal(Bag.basket))
        assertTrue("$total in ${Bag.why(bag)}", texts.any { it.contains(total) })
        assertTrue(Bag.why(bag), texts.contains("Silk Slip Dress"))
        assertEquals(listOf("100001-BLA-8", "300001-GRE-OneSize"), Bag.skus(bag))
        assertTrue(StubServer.requests().toString(), StubServer.requests().any { it.contains("/api/APIGetRemoteBagForLocalBasket") })
        UncaughtExceptionsPlugin.assertNone()
    }
}
