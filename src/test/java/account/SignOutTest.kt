/*
 * Starts from a seeded signed-in user, opens the profile, and waits for the greeting with the
 * user's first name and for the signed-in flag. It then takes the sign-out row and confirms its
 * alert. The stub's request count is noted before confirming, so only requests sent afterwards are
 * examined: a guest session must start, and the first account call must clear the logged-in
 * session. Finally, the signed-in flag and each stored credential must be cleared.
 */
package account

import account.login.AccountRestClient
import androidx.appcompat.app.AlertDialog
import app.session.CredentialsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.SignedInUser
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * Sign-out from the profile (GOTO_PROFILE): the layout's "LOGOUT" row asks to confirm (TelnoRa.logOut);
 * confirmed, SessionCleaner drops the stored credentials and the signed-in state, and
 * SFApplication.onLogOutEvent clears the session at the stand-in and starts a guest one.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SignOutTest : StandInTest() {
    @Test
    fun confirmingTheProfilesSignOutEndsTheSession() {
        StubServer.start()
        val user = SignedInUser.seed()

        val profile = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_PROFILE")).activity!!
        val greeting = NNSettingsString("ProfileHeaderNameText", mapOf("{NAME}" to user.firstName))
        assertTrue(StartHarness.texts(profile).toString(), Ui.waitFor { greeting in StartHarness.texts(profile) && AccountRestClient.userLoggedIn })
        assertEquals(user.email, CredentialsStore.loadUsername())
        // The test waits for the phone country to load first, so the empty check at the end shows
        // sign-out cleared it rather than that it was never stored.
        assertTrue(Ui.waitFor { CredentialsStore.loadPhoneCountry().isNotEmpty() }) // the account details' phone country

        Ui.click(Ui.text(profile, NNSettingsString("ProfileRowSignOutTitle")))
        // The confirmation is taken as an AlertDialog so its positive button can be clicked
        // directly.
        val confirm = StartHarness.showingDialog() as AlertDialog
        assertTrue(StartHarness.texts(profile).toString(), NNSettingsString("LogOutAlertMessage") in StartHarness.texts(profile))
        val before = StubServer.requests().size
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Each logged request reads "METHOD path?query". Dropping the first before entries and
        // keeping the text after the first space and before "?" leaves bare paths; for example,
        // "POST /api/APIAccountGuestStart" becomes "/api/APIAccountGuestStart".
        val sent = { StubServer.requests().drop(before).map { it.substringAfter(' ').substringBefore('?') } }
        assertTrue(sent().toString(), Ui.waitFor { "/api/APIAccountGuestStart" in sent() })
        // Among the account calls sent after confirming, clearing the logged-in session must come
        // first, ahead of the guest start.
        assertEquals(sent().toString(), "/api/APIAccountLoggedInClearSession", sent().first { it.startsWith("/api/APIAccount") })
        assertFalse(AccountRestClient.userLoggedIn)
        assertFalse(CredentialsStore.hasCredentials())
        assertEquals("", CredentialsStore.loadUsername())
        assertEquals("", CredentialsStore.loadUserId())
        // The phone country is cleared along with the username and id.
        assertEquals("", CredentialsStore.loadPhoneCountry())
        UncaughtExceptionsPlugin.assertNone()
    }
}
