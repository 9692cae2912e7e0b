package basket

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import com.norralix.android.basket.BasketAction
import start.StandInTest
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/** Rule: a delete the stand-in refuses (the line is no longer in its bag) shows the delete error and clears the spinner. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DeleteFailureTest : StandInTest() {
    @Test
    fun refusedDeleteShowsTheError() {
        val bag = Bag.open("100001-BLA-8" to 1, "300001-GRE-OneSize" to 1)
        val vm = Bag.viewModel(bag)
        val line = Bag.product(bag, "300001-GRE-OneSize")
        synchronized(StubServer.store()) { Bag.basket.lines.removeIf { it.sku == "300001-GRE-OneSize" } }
        vm.onUIEvent(BasketAction.DeleteItem(line))
        // The settings value of BasketDeleteProductErrorMessage (settings texts are their key names).
        assertTrue(Bag.why(bag), Ui.waitFor { Bag.texts(bag).any { it.contains("Basket Delete Product Error Message") } })
        assertTrue(StubServer.requests().toString(), StubServer.requests().any { it.contains("/api/APIRemoveBasketProduct") })
        assertTrue(Bag.why(bag), !vm.basketUIState.value.showSpinner)
        UncaughtExceptionsPlugin.assertNone()
    }
}
