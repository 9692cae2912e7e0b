/*
 * Launches sign-in with an address the stub has no user for and checks that the screen moves to
 * registration. The register title appears, the password stage's button text does not, the e-mail
 * check went out with that address, and no sign-in request was sent.
 */
package account

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/** Rule: an e-mail the stand-in does not know goes to the registration form, not to the password. */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class SignInUnknownEmailTest : StandInTest() {
    @Test
    fun anUnknownEmailGoesToRegistration() {
        StubServer.start()
        StartHarness.seedReturningUser()

        val login = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SIGNIN")).activity!!
        AccountUi.enterEmail(login, "newcomer@example.com")

        val title = NNSettingsString("AccountRegisterTitle")
        assertTrue(StartHarness.texts(login).toString(), Ui.waitFor { title in StartHarness.texts(login) })
        assertFalse(NNSettingsString("LoginPrimaryCtaText") in StartHarness.texts(login))
        // Matching the prefix "email=newcomer" ties the validation request to this address without
        // depending on how the rest of the query is encoded.
        assertTrue(StubServer.requests().any { it.startsWith("GET /api/APIValidateEmail?email=newcomer") })
        assertFalse(StubServer.requests().any { it.startsWith("POST /api/APIAccountSignIn") })
        UncaughtExceptionsPlugin.assertNone()
    }
}
