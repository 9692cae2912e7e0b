package basket

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.norralix.android.basket.BasketAction
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.Catalogue
import stub.backend.StubServer

/**
 * Rule: a line whose stock ran out is out of stock: the bag's stock-issue sheet takes it, and once
 * that sheet is hidden the line is removed from the stand-in's bag (BasketActivity's effect on the
 * hidden sheet) and the bag shows empty.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OutOfStockTest : StandInTest() {
    @Test
    fun outOfStockLineOpensTheStockSheet() {
        StubServer.start()
        StartHarness.seedReturningUser()
        assertTrue(StubServer.store().addToBasket(Bag.basket, "100004-BLA-40", 1))
        assertTrue(StubServer.catalogue().take("100004-BLA-40", 1))
        val bag = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_BAG")).activity!!
        assertTrue(Bag.why(bag), Ui.waitFor { "Basket Stock Issue Bottom Sheet Message" in Bag.texts(bag) })
        Ui.click(Ui.nodes(bag).first { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Close sheet") == true })
        assertTrue(Bag.why(bag), Ui.waitFor { Bag.basket.lines.isEmpty() && Bag.texts(bag).contains("Basket Empty Label Text") })
        assertTrue(Bag.why(bag), StubServer.requests().any { it.contains("/api/APIRemoveBasketProduct") })
        UncaughtExceptionsPlugin.assertNone()
    }
}
