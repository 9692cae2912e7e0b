package stores

import com.norralix.android.stores.StoresActivity
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer
import java.io.File

/** GOTO_STORES from the launcher: the store list shows the stand-in's stores (StoresURL). */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StoresListTest : StandInTest() {
    @Test
    fun storesActionShowsTheStandInsStores() {
        val activity = StartHarness.open("NN4MSF::GOTO_STORES", StoresActivity::class)
        assertTrue(StubServer.requests().toString(), "GET /stores" in StubServer.requests())
        val texts = StartHarness.texts(activity)
        val stores = JSONObject(File("stubs/backend/data/stores.json").readText()).getJSONArray("stores")
        // The list is lazy: the first store, as the stand-in serves it, is on screen.
        val name = stores.getJSONObject(0).getString("name")
        assertTrue("$name in $texts", name in texts)
        UncaughtExceptionsPlugin.assertNone()
    }
}
