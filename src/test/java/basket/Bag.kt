package basket

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.semantics.SemanticsActions
import com.norralix.android.basket.BasketActivity
import com.norralix.android.basket.BasketViewModel
import com.norralix.android.basket.model.BasketProduct
import org.junit.Assert.assertTrue
import start.StartHarness
import start.Ui
import stub.backend.BasketHandler
import stub.backend.Store
import stub.backend.StubServer

/** The bag from the program's start: this device's bag in the stand-in, filled, then GOTO_BAG. */
object Bag {
    /** The stand-in's bag of this device (the guest session the app's basket calls fall back to). */
    val basket: Store.Basket get() = BasketHandler.current().deviceSession().basket

    /** Starts the stand-in, puts [lines] (sku to quantity) in the bag and opens the bag. */
    fun open(vararg lines: Pair<String, Int>): Activity {
        StubServer.start()
        for ((sku, qty) in lines) assertTrue(sku, StubServer.store().addToBasket(basket, sku, qty))
        val activity = StartHarness.open("NN4MSF::GOTO_BAG", BasketActivity::class)
        // The list shows the lines that fit on the screen: wait for the first one.
        val first = StubServer.catalogue().sku(lines.first().first).product.name
        assertTrue(why(activity), Ui.waitFor { StartHarness.texts(activity).any { it.contains(first) } })
        return activity
    }

    /** The bag screen's view model (the one its composables send their events to). */
    fun viewModel(activity: Activity): BasketViewModel =
        ViewModelProvider(activity as ComponentActivity, BasketViewModel.Factory)[BasketViewModel::class.java]

    /** The line of the bag on screen for [sku]. */
    fun product(activity: Activity, sku: String): BasketProduct =
        viewModel(activity).basketUIState.value.basket!!.items.first { it.sku == sku }

    fun texts(activity: Activity): List<String> = StartHarness.texts(activity)

    /** The skus of the bag the screen holds. */
    fun skus(activity: Activity): List<String?> = viewModel(activity).basketUIState.value.basket?.items.orEmpty().map { it.sku }

    /** Scrolls the bag's list to the order summary (the item after the products), which the list composes only when it comes into view. */
    fun scrollToSummary(activity: Activity) {
        val list = Ui.nodes(activity).first { SemanticsActions.ScrollToIndex in it.config }
        list.config[SemanticsActions.ScrollToIndex].action!!.invoke(skus(activity).size)
        StartHarness.settle(300)
    }

    /** For a failure message: the texts on screen and the stand-in's requests. */
    fun why(activity: Activity): String = "${texts(activity)} requests ${StubServer.requests().filter { it.contains("/api/API") }} unmatched ${StubServer.unmatched()}"
}
