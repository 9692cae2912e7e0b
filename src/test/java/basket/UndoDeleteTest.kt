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

/** Rule: undo after a delete puts the deleted line back in the stand-in's bag, with its quantity. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class UndoDeleteTest : StandInTest() {
    @Test
    fun undoRestoresTheDeletedLine() {
        val bag = Bag.open("100001-BLA-8" to 1, "300001-GRE-OneSize" to 2)
        val vm = Bag.viewModel(bag)
        vm.onUIEvent(BasketAction.DeleteItem(Bag.product(bag, "300001-GRE-OneSize")))
        assertTrue(Bag.why(bag), Ui.waitFor { Bag.basket.lines.none { it.sku == "300001-GRE-OneSize" } && Bag.skus(bag) == listOf("100001-BLA-8") })
        vm.onUIEvent(BasketAction.UndoDelete)
        assertTrue(Bag.why(bag), Ui.waitFor { Bag.skus(bag).contains("300001-GRE-OneSize") })
        assertEquals(2, Bag.basket.lines.first { it.sku == "300001-GRE-OneSize" }.quantity)
        UncaughtExceptionsPlugin.assertNone()
    }
}
