/*
 * Opens the wishlist boards tab as a guest, taps the create row and completes the sign-in sheet in
 * two steps, e-mail then password, using a user already held in the stub server's store. It then
 * checks three things: the view model shows a signed-in state with no sheet, a sign-in POST
 * reached the server, and the username was stored. Each step waits for its field by test tag
 * before typing, because the sheet's pages are composed after each click.
 */
package wishlist

import account.login.AccountRestClient
import app.session.CredentialsStore
import com.norralix.android.wishlist.WishlistActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * GOTO_WISHLIST_BOARDS from the launcher as a guest: the create row opens the sign-in sheet
 * (LoginBottomSheet); the stand-in user's e-mail, then password, sign the user in and close it.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WishlistLoginSheetTest : StandInTest() {
    @Test
    fun aGuestSignsInFromTheWishlistSheet() {
        StubServer.start()
        val user = StubServer.store().userByEmail("shopper@example.com")
        val activity = StartHarness.open("NN4MSF::GOTO_WISHLIST_BOARDS", WishlistActivity::class)
        val create = "Wishlist Boards Create Label"
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { create in StartHarness.texts(activity) })
        // Confirms the screen starts signed out, so the sign-in seen at the end comes from the
        // sheet.
        assertTrue(!AccountRestClient.userLoggedIn)

        Ui.click(Ui.text(activity, create))
        val email = "LOGIN_EMAIL_ADDRESS_ENTRY"
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { runCatching { Ui.tag(activity, email) }.isSuccess })
        Ui.type(Ui.tag(activity, email), user.email)
        // Button labels are looked up through the setting's string rather than a literal, so the
        // test follows whatever text the settings hold.
        Ui.click(Ui.text(activity, NNSettingsString("LoginRegistrationPrimaryCtaText")))
        val password = "LOGIN_PASSWORD_ENTRY"
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { runCatching { Ui.tag(activity, password) }.isSuccess })
        Ui.type(Ui.tag(activity, password), user.password)
        Ui.click(Ui.text(activity, NNSettingsString("LoginPrimaryCtaText")))

        val state = activity.viewModel.viewModelState
        // Both conditions are polled together, because the sheet closing and isLoggedIn turning
        // true are read from the same state and must both hold.
        assertTrue(state.value.toString(), Ui.waitFor { state.value.isLoggedIn && state.value.bottomSheetType == null })
        assertTrue(StubServer.requests().any { it.startsWith("POST /api/APIAccountSignIn") })
        assertTrue(AccountRestClient.userLoggedIn)
        // The stored username must be the e-mail typed into the sheet.
        assertEquals(user.email, CredentialsStore.loadUsername())
        UncaughtExceptionsPlugin.assertNone()
    }
}
