package account

import com.norralix.android.account.password.ResetPasswordActivity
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
 * The reset link (GOTO_RESET_PASSWORD::<token>) from the launcher opens ResetPasswordActivity with
 * the link's token; the screen starts its form (ResetPasswordForm: e-mail and new password). Filled
 * and submitted, APIAccountResetPassword carries the token the stand-in issued at forgot-password,
 * the success message shows, and the user's new password signs in while the old one is refused.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class ResetPasswordLinkTest : StandInTest() {
    @Test
    fun theResetLinkSetsANewPassword() {
        StubServer.start()
        val user = StubServer.store().userByEmail("shopper@example.com")
        val oldPassword = user.password
        user.resetToken = "tok-42" // what APIAccountForgotPassword issued and the e-mailed link carries

        val activity = StartHarness.open("NN4MSF::GOTO_RESET_PASSWORD::tok-42", ResetPasswordActivity::class)
        assertEquals("tok-42", activity.intent.getStringExtra("TOKEN"))
        val texts = { StartHarness.texts(activity) }
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { "ResetPasswordFormNewPasswordLabel*" in texts() })
        Ui.type(AccountUi.field(activity, "ResetPasswordFormEmailLabel"), user.email)
        Ui.type(AccountUi.field(activity, "ResetPasswordFormNewPasswordLabel"), "Fresh-456")
        Ui.click(Ui.text(activity, "ResetPasswordFormSubmitButton")) // the key: settings hold no text for it

        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { NNSettingsString("AccountResetPasswordSuccessMessage") in texts() })
        assertNotNull(StubServer.requests().firstOrNull { it.startsWith("POST /api/APIAccountResetPassword") })
        assertNotNull(StubServer.store().signIn(user.email, "Fresh-456"))
        assertNull(StubServer.store().signIn(user.email, oldPassword))
        assertNull(user.resetToken)
        UncaughtExceptionsPlugin.assertNone()
    }
}
