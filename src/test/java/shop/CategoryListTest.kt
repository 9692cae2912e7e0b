package shop

import com.norralix.android.shop.productlist.ProductListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * GOTO_SEARCH with a category term (sg-category:<segments>:<facet>=<values>) from the launcher:
 * the router takes the category path (page exceptions, then the product search with categories
 * and facets, no keyword) and opens the list with the stand-in's products of that category that
 * pass the facet.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CategoryListTest : StandInTest() {
    @Test
    fun categoryTermWithABrandFacetListsThatCategorysProductsOfTheBrand() {
        val activity = StartHarness.open("NN4MSF::GOTO_SEARCH::sg-category:women:brand=maison-orla", ProductListActivity::class)
        val catalogue = StubServer.catalogue()
        val expected = catalogue.products().filter { it.brand == "Maison Orla" && it.category.startsWith("women") }
        assertEquals(2, expected.size)
        Ui.waitFor { expected.all { it.name in StartHarness.texts(activity) } }
        val texts = StartHarness.texts(activity)
        expected.forEach { assertTrue("${it.name} in $texts", it.name in texts) }
        catalogue.products().filter { it !in expected }.forEach { assertFalse("${it.name} in $texts", it.name in texts) }
        UncaughtExceptionsPlugin.assertNone()
    }
}
