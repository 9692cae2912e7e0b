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

/** Job: move to wishlist from the bag: the product is saved in the stand-in's wishlist and its line leaves the bag. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MoveToWishlistTest : StandInTest() {
    @Test
    fun moveSavesAndRemoves() {
        val bag = Bag.open("100001-BLA-8" to 1, "300001-GRE-OneSize" to 1)
        val line = Bag.product(bag, "300001-GRE-OneSize")
        val productId = StubServer.catalogue().sku("300001-GRE-OneSize").product.id
        Bag.viewModel(bag).onUIEvent(BasketAction.MoveToWishlist(line, bag))
        assertTrue(Bag.why(bag), Ui.waitFor { Bag.skus(bag) == listOf("100001-BLA-8") })
        assertTrue(Bag.basket.lines.none { it.sku == "300001-GRE-OneSize" })
        // All wishlists in the store are flattened, so the check does not depend on which wishlist
        // the app wrote to.
        val saved = StubServer.store().wishlists.values.flatMap { it.items }.map { it.productId }
        assertTrue("$saved ${StubServer.requests()}", productId in saved)
        UncaughtExceptionsPlugin.assertNone()
    }
}
