package basket

import org.junit.Assert.assertEquals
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

/** Rule: an unknown promo code is refused: the stand-in's message shows and the total is unchanged. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class UnknownPromoCodeTest : StandInTest() {
    @Test
    fun unknownCodeShowsTheRefusal() {
        val bag = Bag.open("100001-BLA-8" to 1)
        Bag.viewModel(bag).onUIEvent(BasketAction.AddPromo("NOSUCHCODE", bag))
        // The stand-in refuses the code; the app shows its message under the promo field of the order summary.
        val refusal = "The promo code NOSUCHCODE is not valid."
        assertTrue(Bag.why(bag), Ui.waitFor { Bag.viewModel(bag).basketUIState.value.promos?.errorMessage == refusal })
        assertTrue(StubServer.requests().toString(), StubServer.requests().any { it.contains("/api/APIAddPromoCode") })
        Bag.scrollToSummary(bag)
        assertTrue(Bag.why(bag), Ui.waitFor { Bag.texts(bag).any { it.contains(refusal) } })
        assertEquals(Catalogue.priceText(245.0), Bag.viewModel(bag).basketUIState.value.basket!!.total)
        UncaughtExceptionsPlugin.assertNone()
    }
}
