package waf

import android.webkit.CookieManager
import com.norralix.android.SFApplication
import com.norralix.android.stores.StoresActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer
import stub.backend.WafHandler

/**
 * A token that is empty: the integration URL answers {"token": ""}; the app's requests still go
 * out (SFRequest.apiKey) but put no WAF cookie on the WAF domain.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WafEmptyTokenTest {

    @After
    fun stopStandIn() {
        WafHandler.emptyTokens = false
        StubServer.stop()
    }

    @Test
    fun anEmptyTokenPutsNoCookie() {
        WafHandler.emptyTokens = true
        val base = StubServer.start()
        StartHarness.seedReturningUser()

        StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_STORES"))
        assertTrue(Ui.waitFor { SFApplication.awsWAFTokenProvider?.token != null })
        assertEquals("", SFApplication.awsWAFTokenProvider?.token?.value)

        // Requests made once the empty token is there.
        val before = StubServer.requests().size
        val screen = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_STORES"))
        val after = StubServer.requests().drop(before)

        val cookies = CookieManager.getInstance().getCookie(base).orEmpty()
        assertFalse(cookies, "aws-waf-token" in cookies)
        assertTrue(after.toString(), after.any { "/api/" in it })
        assertEquals(StoresActivity::class.java.name, screen.name)
        UncaughtExceptionsPlugin.assertNone()
    }
}
