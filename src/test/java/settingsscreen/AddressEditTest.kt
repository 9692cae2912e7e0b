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
 * Settings, address book, rule 'an address edit that the list then shows': the edit form opens
 * with the stored address's fields (the forms engine's CheckoutAddAddressForm); the user changes
 * the first line only and saves; the backend keeps the new line with the other fields as they
 * were, and the address book lists it.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AddressEditTest : StandInTest() {
    @Test
    fun theEditedAddressIsListed() {
        StubServer.start()
        val user = SignedInUser.seed()
        val address = user.addresses.single()
        val before = address.toMap()

        val activity = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SETTINGS")).activity!!
        val texts = { SettingsUi.texts(activity) }
        SettingsUi.openAddressBook(activity)
        val listed = { line1: String -> "$line1, ${before["town"]}" }
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { listed(before["line1"]!!) in texts() })

        Ui.click(Ui.text(activity, NNSettingsString("AddressBookEditButtonTitle")))
        val value = { label: String -> SettingsUi.value(activity, label) }
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { value("AddressFormAddress1Label") == before["line1"] })
        assertEquals(before["firstName"], value("AddressFormFirstNameLabel"))
        assertEquals(before["lastName"], value("AddressFormLastNameLabel"))
        assertEquals(before["town"], value("AddressFormCityLabel"))
        assertEquals(before["postcode"], value("AddressFormPostcodeLabel"))

        Ui.type(SettingsUi.field(activity, "AddressFormAddress1Label"), "2 Low Road")
        Ui.click(Ui.text(activity, NNSettingsString("AddressBookEditAddressButtonTitle")))

        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { address["line1"] == "2 Low Road" })
        assertEquals(before - "line1", address - "line1" - "line2" - "county" - "title" - "phone")
        assertTrue(texts().toString(), Ui.waitFor(20000) { listed("2 Low Road") in texts() })
        UncaughtExceptionsPlugin.assertNone()
    }
}
