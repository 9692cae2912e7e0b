package search

import com.norralix.android.search.SearchActivity
import com.norralix.android.search.SearchRepository
import com.norralix.android.shop.productlist.ProductListActivity
import kotlinx.coroutines.runBlocking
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
import androidx.compose.ui.semantics.SemanticsActions

/**
 * GOTO_SEARCH without a term from the launcher: the search screen loads its layout (SearchFile);
 * typed text, after the SearchSuggestionsDelay debounce (real time, on Dispatchers.IO), asks for
 * predictive suggestions (PredictiveSearch) and shows the stand-in's catalogue matches; a tap on
 * one keeps it in the search history (Room) and opens the product list for it.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SearchScreenTest : StandInTest() {
    @Test
    fun typedTextShowsSuggestionsAndATapOpensTheProductList() {
        val activity = StartHarness.open("NN4MSF::GOTO_SEARCH", SearchActivity::class)
        assertTrue(StubServer.requests().toString(), "GET /api/SearchFile" in StubServer.requests())

        Ui.type(Ui.nodes(activity).first { SemanticsActions.SetText in it.config }, "dress")
        assertTrue(StartHarness.texts(activity).toString() + StubServer.requests(),
            Ui.waitFor { "Silk Slip Dress" in StartHarness.texts(activity) && "Dresses" in StartHarness.texts(activity) })
        assertTrue("GET /api/PredictiveSearch?searchterm=dress" in StubServer.requests())

        Ui.click(Ui.text(activity, "Silk Slip Dress"))
        assertEquals(ProductListActivity::class.java.name, Ui.started("no product list started").component?.className)
        assertEquals(listOf("Silk Slip Dress"), runBlocking { SearchRepository.instance.getSearchHistory() })
        UncaughtExceptionsPlugin.assertNone()
    }
}
