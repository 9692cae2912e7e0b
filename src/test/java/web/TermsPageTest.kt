package web

import com.norralix.android.webview.WebViewActivity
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
 * GOTO_TERMS from the launcher: the web view screen loads the TermsAndConditionsURL setting's page
 * under the TermsAndConditionsViewTitle setting's text.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TermsPageTest {

    @After
    fun stopStandIn() {
        StubServer.stop()
    }

    @Test
    fun termsActionLoadsTheTermsPage() {
        val base = StubServer.start()
        StartHarness.seedReturningUser()

        val screen = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_TERMS"))

        assertEquals(WebViewActivity::class.java.name, screen.name)
        val activity = screen.activity!!
        val loaded = shadowOf(Ui.webView(activity.window.decorView)!!).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith("$base/u/TermsAndConditionsURL"))
        val settings = StubServer.backend().settings
        val texts = StartHarness.texts(activity)
        assertTrue("$texts", settings.value("TermsAndConditionsViewTitle") in texts)
        assertTrue(UncaughtExceptionsPlugin.CRASHES.toString(), UncaughtExceptionsPlugin.CRASHES.isEmpty())
    }
}
