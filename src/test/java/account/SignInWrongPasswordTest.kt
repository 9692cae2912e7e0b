/*
 * Signs the seeded user in with a wrong password and checks the refusal. The screen must stay open
 * and show the password error. The sign-in request must have been sent, and the app must be left
 * signed out with no stored user id.
 */
package account

import account.login.AccountRestClient
import app.session.CredentialsStore
import org.junit.Assert.assertEquals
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

/** Rule: the stand-in refuses a wrong password; the sign-in screen stays, shows the error and the user stays signed out. */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class SignInWrongPasswordTest : StandInTest() {
    @Test
    fun aWrongPasswordIsRefused() {
        StubServer.start()
        StartHarness.seedReturningUser()
        val user = StubServer.store().userByEmail("shopper@example.com")

        val login = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SIGNIN")).activity!!
        // Appending one character keeps the address known, so the flow still reaches the password
        // stage and sends a sign-in request; only the password is wrong.
        AccountUi.signIn(login, user.email, user.password + "x")

        val error = NNSettingsString("AccountSignInPasswordErrorTitle")
        assertTrue(StartHarness.texts(login).toString(), Ui.waitFor { error in StartHarness.texts(login) })
        assertFalse(login.isFinishing)
        // The request must have gone out, so the error comes from the stub's refusal and not from
        // a check on the screen.
        assertTrue(StubServer.requests().any { it.startsWith("POST /api/APIAccountSignIn") })
        assertFalse(AccountRestClient.userLoggedIn)
        // With nobody signed in, loadUserId reads an empty string.
        assertEquals("", CredentialsStore.loadUserId())
        UncaughtExceptionsPlugin.assertNone()
    }
}
