/*
 * Opens the web view screen through the GOTO_TERMS launcher action against the stub server, then
 * checks the URL last loaded into its WebView and that the screen's texts include the title
 * setting's value.
 */
package web

import com.norralix.android.webview.WebViewActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.StandInTest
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
class TermsPageTest : StandInTest() {
    @Test
    fun termsActionLoadsTheTermsPage() {
        val base = StubServer.start()
        val activity = StartHarness.open("NN4MSF::GOTO_TERMS", WebViewActivity::class)
        val loaded = shadowOf(Ui.webView(activity.window.decorView)!!).lastLoadedUrl
        // startsWith lets the loaded URL carry anything after the setting's path under the server
        // base, such as a query.
        assertTrue(loaded, loaded.startsWith("$base/u/TermsAndConditionsURL"))
        val settings = StubServer.backend().settings
        val texts = StartHarness.texts(activity)
        // The expected title is read from the stub server's settings, so the check follows
        // whatever value they hold.
        assertTrue("$texts", settings.value("TermsAndConditionsViewTitle") in texts)
        UncaughtExceptionsPlugin.assertNone()
    }
}
