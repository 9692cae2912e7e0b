/*
 * Seeds a signed-in user and opens settings. The test then opens the password row's form, enters
 * the current password and a new one twice, and applies. It passes once the stub backend holds the
 * new password and the success label is shown.
 */
package settingsscreen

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
 * Settings, change password: the signed-in user opens the password sheet (the forms engine's
 * ChangePasswordForm), gives the current password and a new one twice and applies; the backend
 * (APIChangePassword) keeps the new password.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class ChangePasswordTest : StandInTest() {
    @Test
    fun theNewPasswordIsKept() {
        StubServer.start()
        val user = SignedInUser.seed()
        // Read before the change, because user.password reflects the backend and becomes the new
        // value.
        val old = user.password

        val activity = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SETTINGS")).activity!!
        val texts = { SettingsUi.texts(activity) }
        val row = NNSettingsString("SettingsRowPasswordTitle")
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { row in texts() })
        Ui.click(Ui.text(activity, row))
        // Waits for the confirm-password label, the last of the three fields, so all three can be
        // typed into.
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { texts().any { it.startsWith("ChangePasswordFormConfirmPasswordLabel") } })

        Ui.type(SettingsUi.field(activity, "ChangePasswordFormOldPasswordLabel"), old)
        Ui.type(SettingsUi.field(activity, "ChangePasswordFormNewPasswordLabel"), "NewPassword2!")
        Ui.type(SettingsUi.field(activity, "ChangePasswordFormConfirmPasswordLabel"), "NewPassword2!")
        Ui.click(Ui.text(activity, NNSettingsString("SettingsChangePasswordApplyButtonLabel")))

        // Waits on the backend's stored password, so the test passes only if the request was sent
        // and accepted.
        assertTrue(StubServer.requests().toString(), Ui.waitFor { user.password == "NewPassword2!" })
        // The sheet's success label confirms that the UI saw the result.
        assertTrue(texts().toString(), Ui.waitFor { NNSettingsString("SettingsChangePasswordSuccessButtonLabel") in texts() })
        UncaughtExceptionsPlugin.assertNone()
    }
}
