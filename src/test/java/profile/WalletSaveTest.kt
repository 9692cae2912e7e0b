package profile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.telnora.WalletAvailability
import com.norralix.android.profile.ProfileActivity
import membership.MembershipManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import settings.NNSettingsString
import start.SignedInUser
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer
import stub.backend.WalletHandler

/**
 * The membership card in Google Wallet (GOTO_PROFILE): the profile header's QR icon opens the card
 * with the member's e-mail; with the wallet available, its button asks the stand-in for the pass of
 * the member's tier and hands the token to the Pay client, whose result ends the wait.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WalletSaveTest : StandInTest() {
    @Test
    fun theMembershipCardIsSavedToTheWallet() {
        StubServer.start()
        val user = SignedInUser.seed()
        // At the first start the backend's session is a guest's: the app asks for the membership
        // before it signs in again, so the member's tier (and the card) comes with the next start.
        StartHarness.launch(StartHarness.launcherIntent())

        val screen = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_PROFILE"))

        assertEquals("com.norralix.android.profile.ProfileActivity", screen.name)
        val activity = screen.activity as ProfileActivity
        val qr = NNSettingsString("A11yProfileRewardsQRCode")
        fun qrIcon() = Ui.nodes(activity).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(qr) == true }
        assertTrue(StartHarness.texts(activity).toString() + StubServer.requests(), Ui.waitFor { qrIcon() != null })
        Ui.click(qrIcon())
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { user.email in StartHarness.texts(activity) })
        val wallet = activity.walletViewModel.viewModelState
        assertTrue(Ui.waitFor { wallet.value.state == WalletAvailability.AVAILABLE })
        // The wallet button (an image without text) follows the card's e-mail line.
        val nodes = Ui.nodes(activity)
        val email = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == user.email } == true }
        Ui.click(nodes.drop(email + 1).first { SemanticsActions.OnClick in it.config })

        assertTrue(StubServer.requests().toString(), Ui.waitFor { WalletHandler.passes().isNotEmpty() })
        val pass = WalletHandler.passes().single()
        assertEquals(user.email, pass["email"])
        assertEquals(MembershipManager.getMembershipState().tierMapping?.id, pass["classId"])
        assertEquals("${user.firstName} ${user.lastName}", pass["name"])
        assertTrue(Ui.waitFor { !wallet.value.loading })
        assertFalse(ShadowToast.showedToast(NNSettingsString("ProfileQRGoogleWalletError")))
        UncaughtExceptionsPlugin.assertNone()
    }
}
