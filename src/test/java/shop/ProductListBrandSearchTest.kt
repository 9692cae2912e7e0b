package shop

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.norralix.android.shop.productlist.ProductListActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import shop.FilterSheet.listed
import shop.FilterSheet.openSheet
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * The filter sheet's brand page (GOTO_SEARCH from the launcher): a search typed above the brands
 * leaves only the matching brands in the list, and the list counts only those rows.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2400dp")
class ProductListBrandSearchTest : StandInTest() {
    @Test
    fun aBrandSearchLeavesOnlyTheMatchingBrandRows() {
        val activity = StartHarness.open("NN4MSF::GOTO_SEARCH::dress", ProductListActivity::class)
        val dresses = StubServer.catalogue().search("dress")
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { listed(activity, dresses).size == dresses.size })
        val brands = dresses.map { it.brand }.distinct()
        val matching = brands.filter { it.contains("Orla", ignoreCase = true) }
        assertTrue(brands.toString(), matching.size in 1 until brands.size)

        openSheet(activity)
        Ui.click(Ui.text(activity, "Brand"))
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { brandRows(activity) == brands.size })
        Ui.type(brandSearch(activity)!!, "Orla")
        assertTrue(brandRows(activity).toString(), Ui.waitFor { brandRows(activity) == matching.size })
        UncaughtExceptionsPlugin.assertNone()
    }

    /** The brand page's search field: a text field inside a list. */
    private fun brandSearch(activity: Activity): SemanticsNode? =
        Ui.nodes(activity).firstOrNull { n -> SemanticsActions.SetText in n.config && n.listRows() != null }

    /** The row count that the brand page's list (the one holding the search field) gives. */
    private fun brandRows(activity: Activity): Int? = brandSearch(activity)?.listRows()

    /** The row count of the nearest list that holds this node. */
    private fun SemanticsNode.listRows(): Int? =
        generateSequence(this) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.CollectionInfo)?.rowCount }

}
