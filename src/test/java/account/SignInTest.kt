package account

import account.login.AccountRestClient
import app.session.CredentialsStore
import com.norralix.android.account.login.LoginActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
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

/** Sign in from the program's start (GOTO_SIGNIN): the e-mail check, then the password, then signed in. */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class SignInTest : StandInTest() {
    @Test
    fun aKnownEmailAndItsPasswordSignTheUserIn() {
        StubServer.start()
        val user = StubServer.store().userByEmail("shopper@example.com")
        val events = LoginEvents().also { EventBus.getDefault().register(it) } // SFApplication.onLogInEvent's event

        val login = StartHarness.open("NN4MSF::GOTO_SIGNIN", LoginActivity::class)

        Ui.type(Ui.tag(login, "LOGIN_EMAIL_ADDRESS_ENTRY"), user.email)
        Ui.click(Ui.text(login, NNSettingsString("LoginRegistrationPrimaryCtaText")))
        // The stand-in knows the address, so the password stage follows.
        assertTrue(StartHarness.texts(login).toString(), Ui.waitFor { NNSettingsString("LoginPrimaryCtaText") in StartHarness.texts(login) })
        Ui.type(Ui.tag(login, "LOGIN_PASSWORD_ENTRY"), user.password)
        Ui.click(Ui.text(login, NNSettingsString("LoginPrimaryCtaText")))

        assertTrue("still on sign-in: ${StartHarness.texts(login)}", Ui.waitFor { login.isFinishing })
        assertTrue(StubServer.requests().any { it.startsWith("POST /api/APIAccountSignIn") })
        assertTrue(AccountRestClient.userLoggedIn)
        assertEquals(user.id, CredentialsStore.loadUserId())
        assertEquals(user.email, CredentialsStore.loadUsername())
        // The posted LoginSuccessEvent reaches SFApplication.onLogInEvent, which refreshes the membership.
        assertEquals(1, events.posted)
        assertTrue(EventBus.getDefault().isRegistered(org.robolectric.RuntimeEnvironment.getApplication()))
        assertTrue(StubServer.requests().toString(), Ui.waitFor { membership.MembershipManager.getMembershipTier() != null })
        EventBus.getDefault().unregister(events)
        UncaughtExceptionsPlugin.assertNone()
    }
}
