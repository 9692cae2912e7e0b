/*
 * Searches for "dress" and records the list's first order. It applies a low-to-high price sort,
 * then the Maison Orla brand with Show results, waiting after each for the expected order. Clear
 * all in the sheet must then restore exactly that first order. The helpers come from FilterSheet,
 * which finds rows by their text and semantics.
 */
package shop

import com.norralix.android.shop.productlist.ProductListActivity
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import shop.FilterSheet.listed
import shop.FilterSheet.openSheet
import shop.FilterSheet.option
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * The product list's filter and sort sheet (GOTO_SEARCH from the launcher): after a price sort and
 * a brand were applied, Clear all in the sheet drops both, and every product is listed again in
 * the list's first order.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2400dp")
class ProductListClearAllTest : StandInTest() {
    @Test
    fun clearAllDropsTheSortAndTheBrand() {
        val activity = StartHarness.open("NN4MSF::GOTO_SEARCH::dress", ProductListActivity::class)
        val dresses = StubServer.catalogue().search("dress")
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { listed(activity, dresses).size == dresses.size })
        // Baseline taken once every dress is listed; the last check compares against it.
        val first = listed(activity, dresses)
        val byPrice = dresses.sortedBy { it.price }.map { it.name }
        // If the first order already matched price order, the final check could not tell a dropped
        // sort from a kept one.
        assertNotEquals(first, byPrice)
        val sortTitle = NNSettingsString("ProductListFiltersSortByTitle")

        openSheet(activity)
        Ui.click(Ui.text(activity, sortTitle))
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { option(activity, "Price: low to high") != null })
        Ui.click(option(activity, "Price: low to high")!!)
        // Closing the sheet with its tag is what lets the chosen sort reach the list, checked just
        // below.
        Ui.click(Ui.tag(activity, "PLP_FILTERS_CLOSE_TAG"))
        assertTrue(listed(activity, dresses).toString(), Ui.waitFor { listed(activity, dresses) == byPrice })

        openSheet(activity)
        Ui.click(Ui.text(activity, "Brand"))
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { option(activity, "Maison Orla") != null })
        Ui.click(option(activity, "Maison Orla")!!)
        // Keeps byPrice's order, so the brand filter's expected list is still sorted by price.
        val brandByPrice = byPrice.filter { name -> dresses.first { it.name == name }.brand == "Maison Orla" }
        // The label with {COUNT} filled in; for example, if two dresses are Maison Orla the text
        // carries "2", so finding it confirms that the sheet counted the filtered products.
        val showResults = NNSettingsString("ProductListFilterShowResultsButton", mapOf("{COUNT}" to brandByPrice.size.toString()))
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { showResults in StartHarness.texts(activity) })
        Ui.click(Ui.text(activity, showResults))
        assertTrue(listed(activity, dresses).toString(), Ui.waitFor { listed(activity, dresses) == brandByPrice })

        openSheet(activity)
        val clearAll = NNSettingsString("ProductListFilterClearAllButton")
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { clearAll in StartHarness.texts(activity) })
        Ui.click(Ui.text(activity, clearAll))
        // Comparing the whole list with first checks both that every product is back and that the
        // price sort was dropped.
        assertTrue(listed(activity, dresses).toString(), Ui.waitFor { listed(activity, dresses) == first })
        UncaughtExceptionsPlugin.assertNone()
    }
}
