/*
 * Drives a first run through onboarding against the stub backend. The test types a stored user's
 * e-mail on the welcome screen, waits for the password screen's primary button, submits the
 * password, and then checks the saved credentials and the stub's request log. Each step waits
 * through Ui.waitFor under a paused looper. A failed check prints the screen texts or the recorded
 * requests, so the output shows where the journey stopped.
 */
package onboarding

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

/**
 * Onboarding's sign-in (a first run goes to OnboardingActivity): a known e-mail on the welcome screen
 * takes the sign-in journey (OnboardingViewModel.validateEmailSuccess), the password screen follows,
 * and the password signs the user in; the registration form is not asked for.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class OnboardingSignInTest : StandInTest() {
    @Test
    fun aKnownEmailSignsInFromOnboarding() {
        StubServer.start()
        val user = StubServer.store().userByEmail("shopper@example.com")

        val screen = StartHarness.launch()
        // The message is the path of screens, so a launch that ends somewhere else shows how it
        // got there.
        assertEquals(screen.path.toString(), "com.norralix.android.onboarding.OnboardingActivity", screen.name)
        val onboarding = screen.activity!!
        // A lambda rather than a value, so each call reads the texts the screen shows at that
        // moment.
        val texts = { StartHarness.texts(onboarding) }
        assertTrue(texts().toString(), Ui.waitFor { NNSettingsString("OnboardingWelcomePrimaryCta") in texts() })
        Ui.type(Ui.tag(onboarding, "LOGIN_EMAIL_ADDRESS_ENTRY"), user.email)
        Ui.click(Ui.text(onboarding, NNSettingsString("OnboardingWelcomePrimaryCta")))

        // The password screen is recognised when its primary button's text appears; the requests
        // in the message show whether the e-mail check went out.
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { NNSettingsString("LoginPrimaryCtaText") in texts() })
        Ui.type(Ui.tag(onboarding, "LOGIN_PASSWORD_ENTRY"), user.password)
        Ui.click(Ui.text(onboarding, NNSettingsString("LoginPrimaryCtaText")))

        // The login flag and the stored user id must both match before the credentials are read.
        assertTrue(StubServer.requests().toString(), Ui.waitFor { AccountRestClient.userLoggedIn && CredentialsStore.loadUserId() == user.id })
        assertEquals(user.email, CredentialsStore.loadUsername())
        assertTrue(StubServer.requests().any { it.startsWith("GET /api/APIValidateEmail?email=") })
        // No request naming RegistrationForm is the evidence that the registration form was
        // skipped.
        assertFalse(StubServer.requests().toString(), StubServer.requests().any { it.contains("RegistrationForm") })
        UncaughtExceptionsPlugin.assertNone()
    }
}
