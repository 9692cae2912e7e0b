package stores

import com.norralix.android.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * GOTO_STORE with a store id: the store list opens that store's page through
 * StoreIdToStoreInfoUrlMapping and GOTO_URL, in the web view.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StorePageTest : StandInTest() {
    @Test
    fun storeActionOpensTheStoresPage() {
        val base = StubServer.start()

        val screen = StartHarness.openScreen("NN4MSF::GOTO_STORE::manchester", WebViewActivity::class)

        assertTrue(screen.path.toString(), "com.norralix.android.stores.StoresActivity" in screen.path)
        assertEquals("$base/stores/manchester", screen.activity!!.intent.getStringExtra("URL"))
        UncaughtExceptionsPlugin.assertNone()
    }
}
