package rewards

import com.norralix.android.rewards.RewardsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import settingsscreen.SettingsUi
import start.SignedInUser
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * Rewards complete-profile (GOTO_UNLOCKED, the page's "complete your profile" module): a member
 * opens the form (data/forms.json RewardsCompleteProfileForm), gives a birthday, phone number and
 * address and submits; the backend keeps them on the member (SuperGraph CustomerUpdateDetails) and
 * the rewards page shows again.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class CompleteProfileTest : StandInTest() {
    @Test
    fun aMemberCompletesTheProfile() {
        StubServer.start()
        val user = SignedInUser.seed()
        // As WalletSaveTest: the first start's membership fetch races the stored sign-in (it is asked
        // for at the logged-in check, before the sign-in); the member's tier is held by the next start.
        StartHarness.launch(StartHarness.launcherIntent())

        val activity = StartHarness.open("NN4MSF::GOTO_UNLOCKED", RewardsActivity::class)
        val texts = { SettingsUi.texts(activity) }
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { "Complete profile" in texts() })
        Ui.click(Ui.text(activity, "Complete profile"))
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { "AddressFormCityLabel*" in texts() || "AddressFormCityLabel" in texts() })
        assertTrue(texts().toString(), "Tell us your birthday, phone number and address." in texts())

        Ui.type(Ui.field(activity, "CompleteProfileBirthdayLabel"), "15061990")
        Ui.type(Ui.tag(activity, "COMPLETE_PROFILE_BOTTOM_SHEET_PHONE"), "7700900123")
        Ui.type(Ui.field(activity, "AddressFormAddress1Label"), "5 Rose Lane")
        Ui.type(Ui.field(activity, "AddressFormCityLabel"), "York")
        Ui.type(Ui.field(activity, "AddressFormPostcodeLabel"), "YO1 7HH")
        Ui.click(Ui.text(activity, "CompleteProfileSubmitButton"))

        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { user.birthday != null })
        assertEquals(mapOf("date" to 15, "month" to 6, "year" to 1990), user.birthday)
        assertEquals("+44 7700900123", user.phone)
        val address = user.addresses.last()
        assertEquals(listOf("5 Rose Lane", "York", "YO1 7HH", "MEMBERSHIP"), listOf(address["line1"], address["town"], address["postcode"], address["type"]))
        assertTrue(StubServer.requests().toString(), StubServer.requests().any { it.startsWith("GET /api/RewardsCompleteProfileForm") })
        assertTrue(texts().toString(), Ui.waitFor { "Complete profile" !in texts() && "AddressFormCityLabel*" !in texts() })
        UncaughtExceptionsPlugin.assertNone()
    }
}
