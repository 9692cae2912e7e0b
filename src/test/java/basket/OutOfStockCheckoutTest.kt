package basket

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * Rule: checkout does not go ahead while the bag lists an out-of-stock line. A bag of two lines,
 * one out of stock, whose stock-issue removal the stand-in refuses (the line has already left its
 * bag): the bag still lists the out-of-stock line, and its checkout button shows the out-of-stock
 * warning instead of opening checkout.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OutOfStockCheckoutTest : StandInTest() {
    @Test
    fun checkoutWithAnOutOfStockLineShowsTheWarning() {
        StubServer.start()
        StartHarness.seedReturningUser()
        assertTrue(StubServer.store().addToBasket(Bag.basket, "100001-BLA-8", 1))
        assertTrue(StubServer.store().addToBasket(Bag.basket, "100004-BLA-40", 1))
        assertTrue(StubServer.catalogue().take("100004-BLA-40", 1))
        val bag = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_BAG")).activity!!
        assertTrue(Bag.why(bag), Ui.waitFor { "Basket Stock Issue Bottom Sheet Message" in Bag.texts(bag) })
        synchronized(StubServer.store()) { Bag.basket.lines.removeIf { it.sku == "100004-BLA-40" } }
        Ui.click(Ui.nodes(bag).first { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Close sheet") == true })
        val vm = Bag.viewModel(bag)
        assertTrue(Bag.why(bag), Ui.waitFor {
            StubServer.requests().any { it.contains("/api/APIRemoveBasketProduct") } && !vm.basketUIState.value.showSpinner
        })
        assertEquals(Bag.why(bag), listOf("100001-BLA-8", "100004-BLA-40"), Bag.skus(bag).sortedBy { it })

        val app = shadowOf(StartHarness.application)
        while (app.nextStartedActivity != null) Unit // what the start opened
        Ui.click(Ui.tag(bag, "BasketPrimaryCta"))
        assertEquals(null, app.nextStartedActivity?.component?.className)
        assertTrue(ShadowToast.showedToast("Basket Products Out Of Stock Warning"))
        UncaughtExceptionsPlugin.assertNone()
    }
}
