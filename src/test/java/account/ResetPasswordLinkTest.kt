package account

import com.norralix.android.account.password.ResetPasswordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StartHarness
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * The reset link (GOTO_RESET_PASSWORD::<token>) from the launcher opens ResetPasswordActivity with
 * the link's token for its reset request. The screen starts no form and asks the stand-in for
 * nothing until it is submitted (it names no form key; see the report).
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ResetPasswordLinkTest {
    @After fun stop() = StubServer.stop()

    @Test
    fun theResetLinkOpensTheResetScreenWithItsToken() {
        StubServer.start()
        StartHarness.seedReturningUser()

        val screen = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_RESET_PASSWORD::tok-42"))

        assertEquals(screen.path.toString(), ResetPasswordActivity::class.java.name, screen.name)
        val activity = screen.activity!!
        assertEquals("tok-42", activity.intent.getStringExtra("TOKEN"))
        assertFalse(activity.isFinishing)
        assertFalse(StubServer.requests().toString(), StubServer.requests().any { it.contains("APIAccountResetPassword") })
        assertTrue(UncaughtExceptionsPlugin.CRASHES.toString(), UncaughtExceptionsPlugin.CRASHES.isEmpty())
    }
}
