/*
 * Drives the settings screen end to end against the stub backend to add an address. A user with
 * one address is seeded, and the app is launched straight into settings. The test opens the
 * address book and its add form, types five fields and saves. It then checks the backend's stored
 * address list, the recorded request and the refreshed list on screen. Screen texts are read
 * afresh through lambdas on each poll, and Ui.waitFor retries them while the paused looper moves
 * the app forward.
 */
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
 * Settings, address book, add: the book's add CTA opens the empty CheckoutAddAddressForm; the
 * user fills the required fields and saves; the backend keeps a second address with those
 * fields (APIAddressBookAdd) and the address book lists it.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AddressAddTest : StandInTest() {
    @Test
    fun theAddedAddressIsListed() {
        StubServer.start()
        val user = SignedInUser.seed()
        // single() fails unless the seeded user has exactly one address, which the later size == 2
        // check relies on.
        val first = user.addresses.single()

        // The launcher intent carries the settings action, so the app opens straight on the
        // settings screen; !! fails at once if no activity was created.
        val activity = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SETTINGS")).activity!!
        // A lambda, so each call reads the screen as it is now rather than a snapshot.
        val texts = { SettingsUi.texts(activity) }
        SettingsUi.openAddressBook(activity)
        val add = NNSettingsString("AddressBookAddAddressTitle")
        // The listed form "line1, town" of the stored address shows that the book has loaded;
        // failure messages carry the texts and the stub's requests.
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { "${first["line1"]}, ${first["town"]}" in texts() })
        // Scrolls on every poll because the add CTA may sit below the existing address.
        assertTrue(texts().toString(), Ui.waitFor { SettingsUi.scrollDown(activity); add in texts() })
        Ui.click(Ui.text(activity, add))

        val value = { label: String -> SettingsUi.value(activity, label) }
        // Form labels are matched by prefix, since the shown text starts with the label key.
        assertTrue(texts().toString(), Ui.waitFor { texts().any { it.startsWith("AddressFormCityLabel") } })
        // orEmpty makes a field with no value count as empty.
        assertEquals("", value("AddressFormAddress1Label").orEmpty())
        // linkedMapOf keeps this order, so the fields are typed top to bottom.
        val typed = linkedMapOf("AddressFormFirstNameLabel" to "Ada", "AddressFormLastNameLabel" to "Byron",
            "AddressFormAddress1Label" to "7 New Street", "AddressFormCityLabel" to "Leeds", "AddressFormPostcodeLabel" to "LS1 4AB")
        typed.forEach { (label, text) -> Ui.type(SettingsUi.field(activity, label), text) }
        Ui.click(Ui.text(activity, NNSettingsString("AddressBookAddAddressButtonTitle")))

        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { user.addresses.size == 2 })
        // The new address is expected last, after the seeded one.
        val added = user.addresses.last()
        assertEquals(listOf("Ada", "Byron", "7 New Street", "Leeds", "LS1 4AB"),
            listOf(added["firstName"], added["lastName"], added["line1"], added["town"], added["postcode"]))
        // Each recorded request is a "METHOD path" string, so the add call is matched by prefix.
        assertTrue(StubServer.requests().toString(), StubServer.requests().any { it.startsWith("POST /api/APIAddressBookAdd") })
        // A 20-second wait with scrolling, since the book is reloaded after the save and the new
        // entry may be off screen.
        val listed = Ui.waitFor(20000) { SettingsUi.scrollDown(activity); "7 New Street, Leeds" in texts() }
        assertTrue(texts().toString() + StubServer.requests() + UncaughtExceptionsPlugin.CRASHES, listed)
        // Fails if any uncaught exception was recorded during the run.
        UncaughtExceptionsPlugin.assertNone()
    }
}
