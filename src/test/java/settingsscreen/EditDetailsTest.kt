package settingsscreen

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.SignedInUser
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * Settings, personal details: the signed-in user opens the details sheet, which shows the stored
 * name, empties the last name and applies (the field shows its error), then types a new last name
 * and applies; the backend (APIAccountEditDetails) keeps it, the page's greeting shows it and the
 * field's error is gone.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class EditDetailsTest : StandInTest() {
    @Test
    fun theNewLastNameIsSaved() {
        StubServer.start()
        val user = SignedInUser.seed()

        val activity = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SETTINGS")).activity!!
        val texts = { SettingsUi.texts(activity) }
        // The personal details section's first edit link opens the details sheet.
        val edit = NNSettingsString("SettingsDetailsEditButtonLabel")
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { edit in texts() })
        Ui.click(Ui.text(activity, edit))
        val lastName = NNSettingsString("SettingsDetailsLastNamePlaceholderLabel")
        assertTrue(texts().toString(), Ui.waitFor { SettingsUi.value(activity, lastName) == user.lastName })
        assertEquals(user.firstName, SettingsUi.value(activity, NNSettingsString("SettingsDetailsFirstNamePlaceholderLabel")))

        val lastNameError = NNSettingsString("SettingsDetailsLastNameError")
        Ui.type(SettingsUi.field(activity, lastName), "")
        Ui.click(Ui.text(activity, NNSettingsString("SettingsEditDetailsApplyButtonLabel")))
        assertTrue(texts().toString(), Ui.waitFor { lastNameError in texts() })

        Ui.type(SettingsUi.field(activity, lastName), "Jones")
        Ui.click(Ui.text(activity, NNSettingsString("SettingsEditDetailsApplyButtonLabel")))

        assertTrue(StubServer.requests().toString(), Ui.waitFor { user.lastName == "Jones" })
        assertEquals("Sam", user.firstName)
        // The settings page's greeting shows the saved name.
        assertTrue(texts().toString(), Ui.waitFor { "${user.title} Sam Jones" in texts() })
        // The error's text fades out.
        assertTrue(texts().toString(), Ui.waitFor { lastNameError !in texts() })
        UncaughtExceptionsPlugin.assertNone()
    }
}
