package settingsscreen

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.SignedInUser
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * Settings, address book, rule 'an address edit that the list then shows': the signed-in user
 * edits the stored address through the address form (the forms engine's CheckoutAddAddressForm);
 * the backend keeps the new first line and the address book lists it.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AddressEditTest {
    @After fun stop() = StubServer.stop()

    @Test
    fun theEditedAddressIsListed() {
        StubServer.start()
        val user = SignedInUser.seed()
        val address = user.addresses.single()

        val activity = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SETTINGS")).activity!!
        val texts = { SettingsUi.texts(activity) }
        val row = NNSettingsString("SettingsRowAddressBookTitle")
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { row in texts() })
        Ui.click(Ui.text(activity, row))
        val listed = { line1: String -> "$line1, ${address["town"]}" }
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { listed(address["line1"]!!) in texts() })

        Ui.click(Ui.text(activity, NNSettingsString("AddressBookEditButtonTitle")))
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { texts().any { it.startsWith("AddressFormAddress1Label") } })
        Ui.type(SettingsUi.field(activity, "AddressFormFirstNameLabel"), "Sam")
        Ui.type(SettingsUi.field(activity, "AddressFormLastNameLabel"), "Shopper")
        Ui.type(SettingsUi.field(activity, "AddressFormAddress1Label"), "2 Low Road")
        // The edit form opens without the address's values (see the report), so the required ones are typed.
        Ui.type(SettingsUi.field(activity, "AddressFormCityLabel"), address["town"]!!)
        Ui.type(SettingsUi.field(activity, "AddressFormPostcodeLabel"), address["postcode"]!!)
        Ui.click(Ui.text(activity, NNSettingsString("AddressBookEditAddressButtonTitle")))

        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { address["line1"] == "2 Low Road" })
        assertEquals("Sam", address["firstName"])
        assertTrue(texts().toString(), Ui.waitFor(20000) { listed("2 Low Road") in texts() })
        assertTrue(UncaughtExceptionsPlugin.CRASHES.toString(), UncaughtExceptionsPlugin.CRASHES.isEmpty())
    }
}
