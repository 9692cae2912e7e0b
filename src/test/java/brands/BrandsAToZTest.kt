package brands

import com.norralix.android.shop.brands.BrandsAToZActivity
import com.norralix.android.shop.productlist.ProductListActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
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
 * GOTO_BRANDS from the launcher: the brands A to Z screen loads the category tabs
 * (ShopBrandCategories), then the first category's brands (ShopBrandsForCategory), listed A to Z;
 * a tap on a brand opens that brand's product list.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BrandsAToZTest : StandInTest() {
    @Test
    fun brandsOfTheFirstCategoryAndATapOpensTheBrand() {
        val activity = StartHarness.open("NN4MSF::GOTO_BRANDS", BrandsAToZActivity::class)
        val catalogue = StubServer.catalogue()
        // The first category without a parent is the one whose id the brands request below must
        // carry.
        val first = catalogue.categories().first { it.parent == null }
        // Several products can share a brand, so distinct keeps each brand name once before
        // sorting.
        val brands = catalogue.products().filter { catalogue.isWithin(it.category, first.id) }.map { it.brand }.distinct()
            .sortedWith(String.CASE_INSENSITIVE_ORDER)
        assertTrue(StubServer.requests().toString(), "GET /api/ShopBrandCategories" in StubServer.requests())
        assertTrue(StubServer.requests().toString(), "GET /api/ShopBrandsForCategory?category=${first.id}" in StubServer.requests())
        // The failure message adds each node's test tag and size, to tell a list that never loaded
        // from one laid out with no size.
        assertTrue("${StartHarness.texts(activity)} ${Ui.nodes(activity).map { it.config.getOrNull(SemanticsProperties.TestTag) to it.size }}", Ui.waitFor { StartHarness.texts(activity).containsAll(brands + first.name) })
        val texts = StartHarness.texts(activity)
        // Filtering the screen's texts down to brand names keeps their on-screen order, so the
        // equality checks the A to Z order, not just presence.
        assertEquals(brands, texts.filter { it in brands })

        Ui.click(Ui.text(activity, brands.last()))
        // Waits up to 20000 ms for the started activity.
        assertEquals(ProductListActivity::class.java.name, Ui.started("no product list started", 20000).component?.className)
        // By the time the product list has started, a POST to /graphql must have been made.
        assertTrue(StubServer.requests().toString(), StubServer.requests().any { it.startsWith("POST /graphql") })
        UncaughtExceptionsPlugin.assertNone()
    }
}
