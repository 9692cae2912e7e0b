package shop

import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productlist.ProductListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * GOTO_SEARCH with a term from the launcher: the router runs the SuperGraph product search and
 * opens the list with the stand-in's matching products; a tap on one opens its details.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProductListSearchTest : StandInTest() {
    @Test
    fun searchTermListsMatchingProductsAndATapOpensDetails() {
        val activity = StartHarness.open("NN4MSF::GOTO_SEARCH::dress", ProductListActivity::class)
        assertTrue(StubServer.requests().toString(), "POST /graphql" in StubServer.requests())
        // The grid is lazy: the first two matches (catalogue order) are on screen, no other product.
        val matching = StubServer.catalogue().search("dress")
        Ui.waitFor { matching.take(2).all { it.name in StartHarness.texts(activity) } }
        val texts = StartHarness.texts(activity)
        matching.take(2).forEach { assertTrue("${it.name} in $texts", it.name in texts) }
        StubServer.catalogue().products().filter { it !in matching }.forEach { assertFalse("${it.name} in $texts", it.name in texts) }

        Ui.click(Ui.text(activity, matching[1].name))
        val started = shadowOf(StartHarness.application).nextStartedActivity
        assertEquals(ProductDetailsActivity::class.java.name, started?.component?.className)
        UncaughtExceptionsPlugin.assertNone()
    }
}
