package search

import com.norralix.android.shop.categories.CategoryTreeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/** GOTO_SHOP from the launcher: the category tree shows the catalogue's top categories (CRTree). */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CategoryTreeTest : StandInTest() {
    @Test
    fun shopActionShowsTheTopCategories() {
        val activity = StartHarness.open("NN4MSF::GOTO_SHOP", CategoryTreeActivity::class)
        assertTrue(StubServer.requests().toString(), "GET /api/CRTree" in StubServer.requests())
        val texts = StartHarness.texts(activity)
        StubServer.catalogue().categories().filter { it.parent == null }.forEach {
            assertTrue("${it.name} in $texts", it.name in texts)
        }
        UncaughtExceptionsPlugin.assertNone()
    }
}
