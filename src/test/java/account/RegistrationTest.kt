package account

import account.login.AccountRestClient
import app.session.CredentialsStore
import com.norralix.android.account.login.LoginActivity
import org.junit.Assert.assertEquals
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
 * Register from the program's start (GOTO_SIGNIN): an e-mail the stand-in does not know brings the
 * registration form (RegistrationForm from the forms engine, which shows the e-mail); filled and
 * submitted, APIAccountRegister carries the form's values and the stand-in creates the user, who
 * can then sign in with the chosen password. The form's success stores the credentials
 * (CredentialsStore.setUserPrefs), so BasketLoader.begin(false) asks whether the session is signed
 * in (the stand-in's registration signs it in) and the screen closes with the new user signed in.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class RegistrationTest : StandInTest() {
    @Test
    fun anUnknownEmailRegistersThroughTheForm() {
        StubServer.start()
        val email = "new.shopper@example.com"
        assertNull(StubServer.store().userByEmail(email))

        val login = StartHarness.open("NN4MSF::GOTO_SIGNIN", LoginActivity::class)
        AccountUi.enterEmail(login, email)
        val texts = { StartHarness.texts(login) }
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { "RegistrationFormPasswordLabel*" in texts() })
        assertTrue(texts().toString(), email in texts())
        Ui.type(AccountUi.field(login, "RegistrationFormFirstNameLabel"), "Nia")
        Ui.type(AccountUi.field(login, "RegistrationFormLastNameLabel"), "Newman")
        Ui.type(AccountUi.field(login, "RegistrationFormPasswordLabel"), "Secret-123")
        Ui.click(Ui.text(login, NNSettingsString("LoginRegistrationPrimaryCtaText")))

        assertTrue(StubServer.requests().toString(), Ui.waitFor { StubServer.store().userByEmail(email) != null })
        val user = StubServer.store().userByEmail(email)!!
        assertEquals("Nia", user.firstName)
        assertEquals("Newman", user.lastName)
        assertNotNull(StubServer.store().signIn(email, "Secret-123"))
        assertTrue("still on sign-in: ${StartHarness.texts(login)} ${StubServer.requests()}", Ui.waitFor { login.isFinishing })
        assertTrue(AccountRestClient.userLoggedIn)
        assertEquals(email, CredentialsStore.loadUsername())
        assertEquals(user.id, CredentialsStore.loadUserId())
        UncaughtExceptionsPlugin.assertNone()
    }
}
