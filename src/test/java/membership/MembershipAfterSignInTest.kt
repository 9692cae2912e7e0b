package membership

import account.AccountUi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * Membership as the app fetches it: once a member signs in (GOTO_SIGNIN), the logged-in check
 * asks MembershipManager for the membership, whose tier the stand-in computes from the user's keys.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class MembershipAfterSignInTest : StandInTest() {
    @Test
    fun aMembersTierIsFetchedAfterSignIn() {
        StubServer.start()
        StartHarness.seedReturningUser()
        val user = StubServer.store().userByEmail("shopper@example.com")

        val login = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SIGNIN")).activity!!
        AccountUi.signIn(login, user.email, user.password)
        assertTrue(Ui.waitFor { login.isFinishing })

        // 7 keys: the stand-in's tier whose key range holds 7 (data/account.json membershipTiers).
        assertTrue(StubServer.requests().toString(), Ui.waitFor { MembershipManager.getMembershipTier() != null })
        assertEquals("Level 2", MembershipManager.getMembershipTier())
        assertEquals(7, MembershipManager.getMembershipState().response?.totalKeys)
        UncaughtExceptionsPlugin.assertNone()
    }
}
