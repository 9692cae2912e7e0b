package search

import android.app.Activity
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.norralix.android.shop.categories.CategoryTreeActivity
import com.norralix.android.shop.productlist.ProductListActivity
import com.norralix.android.shop.productlist.model.SearchData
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
 * GOTO_SHOP from the launcher: the category tree shows the catalogue's top categories (CRTree) under
 * the toolbar's search bar; a category with sub categories opens them over the top level, a leaf
 * opens its product list, and back (the toolbar's up icon or the system's) steps up a level before
 * it leaves the tree.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CategoryTreeTest : StandInTest() {
    @Test
    fun shopActionShowsTheTopCategoriesAndTheirSubLevels() {
        val activity = StartHarness.open("NN4MSF::GOTO_SHOP", CategoryTreeActivity::class)
        assertTrue(StubServer.requests().toString(), "GET /api/CRTree" in StubServer.requests())
        val catalogue = StubServer.catalogue()
        val top = catalogue.categories().filter { it.parent == null }.map { it.name }
        val women = catalogue.categories().filter { it.parent == "women" }.map { it.name }
        val texts = StartHarness.texts(activity)
        top.forEach { assertTrue("$it in $texts", it in texts) }
        assertTrue(texts.toString(), "[Search]" in texts)

        Ui.click(Ui.text(activity, "Women"))
        // The sub-level (its scrolling column) lies over the whole of the top level's.
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor {
            val now = StartHarness.texts(activity)
            now.containsAll(women) && "[Search]" !in now && level(activity, women[0]).intersect(level(activity, "Women")) == level(activity, "Women")
        })

        Ui.click(Ui.text(activity, "Dresses"))
        val started = Ui.started("no product list started", 20000)
        assertEquals(ProductListActivity::class.java.name, started.component?.className)
        val listed = started.getParcelableExtra<SearchData>("SearchData")?.searchResponse?.productSearch?.products?.map { it.name }
        assertEquals(catalogue.inCategory("women-dresses").map { it.name }.toSet(), listed?.toSet())

        Ui.click(Ui.nodes(activity).first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Back") })
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor {
            StartHarness.texts(activity).let { now -> now.containsAll(top) && women.none { it in now } && "[Search]" in now }
        })

        Ui.click(Ui.text(activity, "Women"))
        assertTrue(Ui.waitFor { StartHarness.texts(activity).containsAll(women) })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { StartHarness.texts(activity).let { now -> women.none { it in now } && "[Search]" in now } })
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        UncaughtExceptionsPlugin.assertNone()
    }

    /** The bounds of the tree level showing [text]: its scrolling column. */
    private fun level(activity: Activity, text: String): Rect =
        generateSequence(Ui.text(activity, text)) { it.parent }.first { SemanticsProperties.VerticalScrollAxisRange in it.config }.boundsInRoot
}
