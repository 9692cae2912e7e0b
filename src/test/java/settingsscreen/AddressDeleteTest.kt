/*
 * Seeds a user with one address, opens the address book from settings and presses delete. It then
 * checks three things: the stub backend no longer holds the address, the remove call carried that
 * address's id, and the list stops showing the address.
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
 * Settings, address book: the signed-in user deletes the stored address; the backend
 * (APIAddressBookRemove) no longer holds it and the list no longer shows it.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AddressDeleteTest : StandInTest() {
    @Test
    fun theAddressIsDeleted() {
        StubServer.start()
        val user = SignedInUser.seed()
        // single() requires exactly one seeded address, so a single delete should leave the book
        // empty.
        val address = user.addresses.single()

        val activity = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SETTINGS")).activity!!
        val texts = { SettingsUi.texts(activity) }
        SettingsUi.openAddressBook(activity)
        // The address book shows each entry as "line1, town".
        val listed = "${address["line1"]}, ${address["town"]}"
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { listed in texts() })

        Ui.click(Ui.text(activity, NNSettingsString("AddressBookDeleteButtonTitle")))

        assertTrue(StubServer.requests().toString(), Ui.waitFor { user.addresses.isEmpty() })
        // The id travels in the query string of the remove POST.
        assertTrue(StubServer.requests().any { it.startsWith("POST /api/APIAddressBookRemove?id=${address["id"]}") })
        // The list must also refresh, not just the backend change.
        assertTrue(texts().toString(), Ui.waitFor { listed !in texts() })
        assertEquals(emptyList<Any>(), user.addresses)
        UncaughtExceptionsPlugin.assertNone()
    }
}
