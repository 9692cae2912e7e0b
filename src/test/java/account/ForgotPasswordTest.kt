/*
 * Drives the sign-in screen, opened by the GOTO_SIGNIN launcher link, from its e-mail stage to its
 * password stage, then taps the forgot-password label and checks the result at the stub server.
 * The stub's user record is read directly, so its reset token turning non-null is the sign that
 * the forgot request was handled for that user.
 */
package account

import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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

/**
 * Forgot password from sign-in (GOTO_SIGNIN): at the password stage the "forgot password" link sends
 * the e-mail to APIAccountForgotPassword (AccountRestClient.forgottenPassword); the stand-in issues a
 * reset token for that user. The screen stays, and nobody signs in.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class ForgotPasswordTest : StandInTest() {
    @Test
    fun theForgotLinkAsksForAResetOfThatAddress() {
        StubServer.start()
        StartHarness.seedReturningUser()
        val user = StubServer.store().userByEmail("shopper@example.com")
        // The token starts out null, so the later non-null check can only pass through the request
        // this test triggers.
        assertNull(user.resetToken)

        val login = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SIGNIN")).activity!!
        Ui.type(Ui.tag(login, "LOGIN_EMAIL_ADDRESS_ENTRY"), user.email)
        Ui.click(Ui.text(login, NNSettingsString("LoginRegistrationPrimaryCtaText")))
        // The forgot label shows only at the password stage, after the stub recognises the e-mail;
        // waiting for it keeps the next click from landing on the first stage.
        assertTrue(StartHarness.texts(login).toString(), Ui.waitFor { NNSettingsString("LoginForgotPasswordLabel") in StartHarness.texts(login) })
        Ui.click(Ui.text(login, NNSettingsString("LoginForgotPasswordLabel")))

        // The request runs off the test thread under the paused looper, so the test waits rather
        // than checking at once.
        assertTrue(StubServer.requests().toString(), Ui.waitFor { user.resetToken != null })
        assertNotNull(StubServer.requests().firstOrNull { it.startsWith("POST /api/APIAccountForgotPassword") })
        // Asking for a reset must neither close the screen nor send a sign-in request.
        assertFalse(login.isFinishing)
        assertFalse(StubServer.requests().any { it.startsWith("POST /api/APIAccountSignIn") })
        UncaughtExceptionsPlugin.assertNone()
    }
}
