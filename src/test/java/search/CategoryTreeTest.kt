package search

import com.norralix.android.shop.categories.CategoryTreeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StartHarness
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/** GOTO_SHOP from the launcher: the category tree shows the catalogue's top categories (CRTree). */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CategoryTreeTest {

    @After
    fun stopStandIn() {
        StubServer.stop()
    }

    @Test
    fun shopActionShowsTheTopCategories() {
        StubServer.start()
        StartHarness.seedReturningUser()

        val screen = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SHOP"))

        assertEquals(CategoryTreeActivity::class.java.name, screen.name)
        assertTrue(StubServer.requests().toString(), "GET /api/CRTree" in StubServer.requests())
        val texts = StartHarness.texts(screen.activity!!)
        StubServer.catalogue().categories().filter { it.parent == null }.forEach {
            assertTrue("${it.name} in $texts", it.name in texts)
        }
        assertTrue(UncaughtExceptionsPlugin.CRASHES.toString(), UncaughtExceptionsPlugin.CRASHES.isEmpty())
    }
}
