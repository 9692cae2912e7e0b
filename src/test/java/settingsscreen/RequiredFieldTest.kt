package settingsscreen

import start.SignedInUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The forms engine, rule 'a required field left empty': in the address form (settings, address
 * book, edit) the user empties the required town and submits; the field shows the required
 * message and nothing is sent.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class RequiredFieldTest : StandInTest() {
    @Test
    fun anEmptyRequiredFieldStopsTheSubmit() {
        StubServer.start()
        val user = SignedInUser.seed()
        val address = user.addresses.single()
        val town = address["town"]

        val activity = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SETTINGS")).activity!!
        val texts = { SettingsUi.texts(activity) }
        SettingsUi.openAddressBook(activity)
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { NNSettingsString("AddressBookEditButtonTitle") in texts() })
        Ui.click(Ui.text(activity, NNSettingsString("AddressBookEditButtonTitle")))
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { texts().any { it.startsWith("AddressFormCityLabel") } })

        Ui.type(SettingsUi.field(activity, "AddressFormCityLabel"), "")
        Ui.click(Ui.text(activity, NNSettingsString("AddressBookEditAddressButtonTitle")))

        val required = NNSettingsString("FormValidationRequired")
        assertTrue(texts().toString(), Ui.waitFor { required in texts() })
        assertFalse(StubServer.requests().toString(), StubServer.requests().any { it.startsWith("POST /api/APIAddressBookEdit") })
        assertEquals(town, address["town"])
        UncaughtExceptionsPlugin.assertNone()
    }
}
