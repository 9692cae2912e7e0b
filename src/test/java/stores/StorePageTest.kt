package stores

import com.norralix.android.webview.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StartHarness
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * GOTO_STORE with a store id: the store list opens that store's page through
 * StoreIdToStoreInfoUrlMapping and GOTO_URL, in the web view.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StorePageTest {

    @After
    fun stopStandIn() {
        StubServer.stop()
    }

    @Test
    fun storeActionOpensTheStoresPage() {
        val base = StubServer.start()
        StartHarness.seedReturningUser()

        val screen = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_STORE::manchester"))

        assertTrue(screen.path.toString(), "com.norralix.android.stores.StoresActivity" in screen.path)
        assertEquals(WebViewActivity::class.java.name, screen.name)
        assertEquals("$base/stores/manchester", screen.activity!!.intent.getStringExtra("URL"))
        assertTrue(UncaughtExceptionsPlugin.CRASHES.toString(), UncaughtExceptionsPlugin.CRASHES.isEmpty())
    }
}
