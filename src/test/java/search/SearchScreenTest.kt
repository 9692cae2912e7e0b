package search

import androidx.compose.ui.semantics.SemanticsActions
import com.norralix.android.search.SearchActivity
import com.norralix.android.search.SearchRepository
import com.norralix.android.shop.productlist.ProductListActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * GOTO_SEARCH without a term from the launcher: the search screen loads its layout (SearchFile);
 * submitting a typed term keeps it in the search history (Room) and opens the product list for it.
 * (The predictive suggestions wait on a debounce delay on Dispatchers.IO that does not end under
 * the host's paused clock, so they are not checked here.)
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SearchScreenTest {

    @After
    fun stopStandIn() {
        StubServer.stop()
    }

    @Test
    fun submittingATermOpensTheProductListAndKeepsIt() {
        StubServer.start()
        StartHarness.seedReturningUser()

        val screen = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SEARCH"))

        assertEquals(SearchActivity::class.java.name, screen.name)
        val activity = screen.activity!!
        assertTrue(StubServer.requests().toString(), "GET /api/SearchFile" in StubServer.requests())

        val field = Ui.nodes(activity).first { SemanticsActions.SetText in it.config }
        Ui.type(field, "dress")
        val submit = Ui.nodes(activity).first { SemanticsActions.OnImeAction in it.config }
        submit.config[SemanticsActions.OnImeAction].action!!.invoke()
        val app = shadowOf(StartHarness.application)
        var started: android.content.Intent? = null
        assertTrue("no product list started", Ui.waitFor { started = started ?: app.nextStartedActivity; started != null })
        assertEquals(ProductListActivity::class.java.name, started!!.component?.className)
        assertEquals(listOf("dress"), runBlocking { SearchRepository.instance.getSearchHistory() })
        assertTrue(UncaughtExceptionsPlugin.CRASHES.toString(), UncaughtExceptionsPlugin.CRASHES.isEmpty())
    }
}
