package region

import androidx.preference.PreferenceManager
import app.cookies.CookieManager2
import app.session.ObjectPreferences
import com.norralix.android.cookiemanagement.CookieManagementActivity
import com.norralix.android.homescreen.HomescreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import java.util.Date

/**
 * The cookie alert on the home screen of a returning user with no choice stored (HomescreenActivity's
 * recaptureCookies, CookieAlertKt), with the cookie categories that the app fetches at start:
 * Accept All closes it with the choice stored and a new home screen shows none; the Functional
 * button (the categories that the served TealiumFunctionalCookies names) closes it with the choice
 * stored; the Manage button opens cookie management.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CookieAlertTest : StandInTest() {
    private fun alertShows() = Ui.withText(Ui.windowNodes(), NNSettingsString("CookieRecaptureTitle")) != null

    private fun homeWithTheAlert() {
        StartHarness.open(null, HomescreenActivity::class)
        assertTrue(Ui.windowNodes().toString(), Ui.waitFor { alertShows() })
    }

    /** Clicks [button]: the alert closes with the choice stored. */
    private fun choose(button: String) {
        Ui.click(Ui.windowText(NNSettingsString(button)))
        assertTrue(Ui.waitFor { !alertShows() })
        assertNotNull(ObjectPreferences.getObject("COOKIES_CAPTURED_SET_TIMESTAMP", Date::class.java))
        assertFalse(CookieManager2.shouldRecaptureCookies())
    }

    @Test
    fun theAlertsButtonsRecordTheChoiceOrOpenCookieManagement() {
        homeWithTheAlert()
        assertTrue(Ui.waitFor { CookieManager2.cookieCategoriesList.isNotEmpty() })
        choose("AcceptAllCookiesTextButton")
        StartHarness.open(null, HomescreenActivity::class)
        assertFalse(Ui.windowNodes().toString(), alertShows())

        // The stored choice is gone again (a returning user with no choice stored).
        PreferenceManager.getDefaultSharedPreferences(StartHarness.application).edit().remove("COOKIES_CAPTURED_SET_TIMESTAMP").commit()
        homeWithTheAlert()
        choose("CookieRecaptureFunctionalButtonTitle")

        PreferenceManager.getDefaultSharedPreferences(StartHarness.application).edit().remove("COOKIES_CAPTURED_SET_TIMESTAMP").commit()
        homeWithTheAlert()
        Ui.click(Ui.windowText(NNSettingsString("CookieRecaptureManageButtonTitle")))
        assertEquals(CookieManagementActivity::class.java.name, Ui.started().component?.className)
        UncaughtExceptionsPlugin.assertNone()
    }
}
