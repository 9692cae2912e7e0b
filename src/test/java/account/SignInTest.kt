/*
 * Walks the stub's user through the two-stage sign-in (e-mail check, then password) with
 * AccountUi.signIn, then checks the outcome in three places: the stub's request log, the app's
 * signed-in flag and stored credentials, and the EventBus. A LoginEvents subscriber is registered
 * before the screen opens so it sees the LoginSuccessEvent, and it is unregistered at the end so
 * it does not stay on the shared default bus.
 */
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
        // The posted field is @Volatile, so a count written on the thread that posts the event is
        // seen by this thread.
        val events = LoginEvents().also { EventBus.getDefault().register(it) } // SFApplication.onLogInEvent's event

        val login = StartHarness.open("NN4MSF::GOTO_SIGNIN", LoginActivity::class)

        AccountUi.signIn(login, user.email, user.password)

        // The screen finishing is the signal that sign-in completed; the checks after it read
        // state that is set by then.
        assertTrue("still on sign-in: ${StartHarness.texts(login)}", Ui.waitFor { login.isFinishing })
        assertTrue(StubServer.requests().any { it.startsWith("POST /api/APIAccountSignIn") })
        assertTrue(AccountRestClient.userLoggedIn)
        // Both the stored id and the stored username must match the stub's user record.
        assertEquals(user.id, CredentialsStore.loadUserId())
        assertEquals(user.email, CredentialsStore.loadUsername())
        // The posted LoginSuccessEvent reaches SFApplication.onLogInEvent, which refreshes the membership.
        assertEquals(1, events.posted)
        // The application object itself must be registered on the bus; if it were not, its handler
        // would never receive the event.
        assertTrue(EventBus.getDefault().isRegistered(org.robolectric.RuntimeEnvironment.getApplication()))
        // A non-null tier shows that the membership refresh triggered by the event has finished.
        assertTrue(StubServer.requests().toString(), Ui.waitFor { membership.MembershipManager.getMembershipTier() != null })
        EventBus.getDefault().unregister(events)
        UncaughtExceptionsPlugin.assertNone()
    }
}
