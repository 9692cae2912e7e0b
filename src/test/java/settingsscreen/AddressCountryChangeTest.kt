package settingsscreen

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The forms engine, a change of country: in the address book's add form the user fills the
 * fields, then picks the second site (Ireland) in the country row; the form is fetched again
 * for it and the address fields of the old country are cleared (the names stay), so saving now
 * shows the required message and sends nothing.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AddressCountryChangeTest : StandInTest() {
    @Test
    fun aNewCountryClearsTheAddressFields() {
        StubServer.start()
        val user = SignedInUser.seed()

        val activity = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SETTINGS")).activity!!
        val texts = { SettingsUi.texts(activity) }
        SettingsUi.openAddressBook(activity)
        val add = NNSettingsString("AddressBookAddAddressTitle")
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { SettingsUi.scrollDown(activity); add in texts() })
        Ui.click(Ui.text(activity, add))
        assertTrue(texts().toString(), Ui.waitFor { "United Kingdom" in texts() && texts().any { it.startsWith("AddressFormCityLabel") } })

        val value = { label: String -> SettingsUi.value(activity, label).orEmpty() }
        val typed = linkedMapOf("AddressFormFirstNameLabel" to "Ada", "AddressFormAddress1Label" to "7 New Street",
            "AddressFormCityLabel" to "Leeds", "AddressFormPostcodeLabel" to "LS1 4AB")
        typed.forEach { (label, text) -> Ui.type(SettingsUi.field(activity, label), text) }
        assertEquals("7 New Street", value("AddressFormAddress1Label"))

        val formFetches = { StubServer.requests().count { it.startsWith("GET /api/CheckoutAddAddressForm") } }
        val fetched = formFetches()
        Ui.click(Ui.text(activity, "United Kingdom"))
        assertTrue(Ui.windowNodes().toString(), Ui.waitFor { runCatching { Ui.windowText("Ireland") }.isSuccess })
        Ui.click(Ui.windowText("Ireland"))

        assertTrue(StubServer.requests().toString(), Ui.waitFor { formFetches() > fetched && value("AddressFormAddress1Label") == "" })
        assertEquals(listOf("Ada", "", "", ""), typed.keys.map(value))
        assertTrue(texts().toString(), "Ireland" in texts())

        Ui.click(Ui.text(activity, NNSettingsString("AddressBookAddAddressButtonTitle")))
        assertTrue(texts().toString(), Ui.waitFor { NNSettingsString("FormValidationRequired") in texts() })
        assertFalse(StubServer.requests().toString(), StubServer.requests().any { it.startsWith("POST /api/APIAddressBookAdd") })
        assertEquals(1, user.addresses.size)
        UncaughtExceptionsPlugin.assertNone()
    }
}
