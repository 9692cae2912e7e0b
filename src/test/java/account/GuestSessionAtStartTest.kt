package account

import account.login.AccountRestClient
import android.webkit.CookieManager
import app.graph.SuperGraphManager
import com.norralix.android.account.login.model.AccountUserType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.AccountHandler
import stub.backend.StubServer

/**
 * A first start on a device with no session: the stand-in answers the logged-in check with the
 * generic user (AccountUserTypeGenericRunAsID), so AccountRestClient.checkIfLoggedIn starts a guest
 * session (POST APIAccountGuestStart); the session cookie the app then keeps names a guest session
 * in the stand-in's Store, and the next start's logged-in check answers that guest.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GuestSessionAtStartTest : StandInTest() {
    @Test
    fun aStartWithNoSessionStartsAGuestSession() {
        val base = StubServer.start()
        StartHarness.seedReturningUser()

        val screen = StartHarness.launch(StartHarness.launcherIntent())
        assertEquals("com.norralix.android.homescreen.HomescreenActivity", screen.name)

        val sent = { StubServer.requests().map { it.substringBefore('?') } }
        assertTrue(sent().toString(), Ui.waitFor { "POST /api/APIAccountGuestStart" in sent() })
        assertTrue(sent().toString(), sent().indexOf("GET /api/APIUserLoggedInStatus") in 0 until sent().indexOf("POST /api/APIAccountGuestStart"))
        val session = { CookieManager.getInstance().getCookie(base).orEmpty().split(";").map { it.trim() }
            .firstOrNull { it.startsWith(AccountHandler.SESSION_COOKIE + "=") }?.substringAfter('=') }
        assertTrue(Ui.waitFor { session() != null })
        val guest = StubServer.store().session(session())
        assertNotNull(session(), guest)
        assertNull(guest!!.userId)
        // The next start's logged-in check names the guest session: the app keeps it as the guest's (checkForAuth(true)).
        StartHarness.launch(StartHarness.launcherIntent())
        assertTrue(StubServer.requests().toString(), Ui.waitFor { AccountRestClient.userType == AccountUserType.GUEST && SuperGraphManager.guestAuth.contains(session()!!) })
        UncaughtExceptionsPlugin.assertNone()
    }
}
