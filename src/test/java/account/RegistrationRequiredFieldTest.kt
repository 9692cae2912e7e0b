package account

import org.junit.Assert.assertFalse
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
 * Registration, rule 'an empty field the form checks': with a required row of the registration
 * form left empty, submitting marks the row and sends nothing; no user is created.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class RegistrationRequiredFieldTest : StandInTest() {
    @Test
    fun anEmptyRequiredRowStopsTheRegistration() {
        StubServer.start()
        StartHarness.seedReturningUser()
        val email = "new.shopper@example.com"

        val login = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SIGNIN")).activity!!
        AccountUi.enterEmail(login, email)
        val texts = { StartHarness.texts(login) }
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { "RegistrationFormPasswordLabel*" in texts() })
        Ui.type(AccountUi.field(login, "RegistrationFormFirstNameLabel"), "Nia")
        Ui.type(AccountUi.field(login, "RegistrationFormPasswordLabel"), "Secret-123")
        val before = texts()
        Ui.click(Ui.text(login, NNSettingsString("LoginRegistrationPrimaryCtaText")))

        // The last name's row shows its error; the screen stays and the stand-in is not asked.
        val required = NNSettingsString("FormValidationRequired", "Required")
        assertTrue(texts().toString(), Ui.waitFor { required in texts() && required !in before })
        assertFalse(login.isFinishing)
        assertFalse(StubServer.requests().toString(), StubServer.requests().any { it.startsWith("POST /api/APIAccountRegister") })
        assertNull(StubServer.store().userByEmail(email))
        UncaughtExceptionsPlugin.assertNone()
    }
}
