/*
 * Checks that a returning user's launch straight to the stores screen fetches the WAF token from
 * the stub server. It then checks that the provider's token value appears as the aws-waf-token
 * cookie that CookieManager holds for the server's base URL. The cookie check reads the token from
 * the provider, so it depends on that fetch having happened first.
 */
package waf

import android.webkit.CookieManager
import com.norralix.android.SFApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * The WAF token: the provider takes it from the stand-in's integration URL, and the app's
 * requests put it into the WAFCookie on each of WAFDomains.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WafTokenCookieTest : StandInTest() {
    @Test
    fun requestsSetTheTokenCookieOnTheWafDomain() {
        val base = StubServer.start()
        StartHarness.seedReturningUser()

        StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_STORES"))

        assertTrue(StubServer.requests().toString(), "GET /waf/token" in StubServer.requests())
        val token = SFApplication.awsWAFTokenProvider?.token?.value
        // A non-empty value is required here, since an empty token would put no cookie on the
        // domain.
        assertTrue("token $token", !token.isNullOrEmpty())
        // The cookie may be written after launch returns, so this polls until it appears; the
        // assertion below then reports the cookie string if it never did.
        Ui.waitFor { CookieManager.getInstance().getCookie(base).orEmpty().contains("aws-waf-token=$token") }
        assertTrue(CookieManager.getInstance().getCookie(base).toString(),
            CookieManager.getInstance().getCookie(base).orEmpty().contains("aws-waf-token=$token"))
        UncaughtExceptionsPlugin.assertNone()
    }
}
