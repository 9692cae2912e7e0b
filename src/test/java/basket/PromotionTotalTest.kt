/*
 * Applies the SAVE10 promo code to a two-line bag through the view model. It then checks the
 * total, both on screen and in the UI state, against the catalogue's own price formatting.
 */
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

/** Rule: after a promotion the total is the subtotal less the promotion (SAVE10: 10% off in the stand-in's promotions). */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PromotionTotalTest : StandInTest() {
    @Test
    fun totalAfterPromotion() {
        val bag = Bag.open("100001-BLA-8" to 1, "300001-GRE-OneSize" to 1)
        Bag.viewModel(bag).onUIEvent(BasketAction.AddPromo("SAVE10", bag))
        // 245 + 55 = 300 is the subtotal, and 10% off gives 270; priceText formats it the way the
        // app's texts show prices.
        val total = Catalogue.priceText((245.0 + 55.0) * 0.9)
        assertTrue("$total in ${Bag.why(bag)}", Ui.waitFor { Bag.texts(bag).any { it.contains(total) } })
        // The screen wait above runs first, so the state is read only after the promoted basket
        // arrived.
        assertEquals(total, Bag.viewModel(bag).basketUIState.value.basket!!.total)
        UncaughtExceptionsPlugin.assertNone()
    }
}
