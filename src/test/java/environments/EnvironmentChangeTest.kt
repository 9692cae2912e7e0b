/*
 * Drives the QA environment picker to UAT and confirms the dialog. It then checks three effects:
 * UAT's id and name are stored in EnvironmentSettings, the firstRun default preference is gone,
 * and SFStartupActivity is started with kill_app set.
 */
package environments

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.preference.PreferenceManager
import app.env.EnvironmentSettings
import com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity
import com.norralix.android.startup.SFStartupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAlertDialog
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin

/**
 * An environment change: picking another environment than the current one (the stand-in's) and confirming stores
 * it, wipes the app's data and restarts the app (SFStartupActivity with kill_app).
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EnvironmentChangeTest : StandInTest() {
    @Test
    fun confirmedChangeStoresTheEnvironmentAndResetsTheApp() {
        val activity = StartHarness.open("NN4MSF::GOTO_ENV", EnvironmentsActivity::class)
        // The spinner fills only after the environments load; three items are the prompt plus the
        // two environments EnvironmentsListTest lists.
        Ui.waitFor { activity.environmentSpinner.adapter?.count == 3 }
        activity.environmentSpinner.setSelection(2)
        // Lets the selection listener run so that it can show the confirmation dialog.
        StartHarness.settle(300)

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The message check makes sure the latest dialog is this confirmation and names UAT.
        assertTrue(shadowOf(dialog).message.toString(), shadowOf(dialog).message.contains("switch to 'UAT'"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var restart: android.content.Intent? = null
        // The intent is kept in a var because nextStartedActivity removes each intent it returns,
        // so a second read would give null.
        Ui.waitFor { shadowOf(StartHarness.application).nextStartedActivity?.also { restart = it } != null }

        assertEquals("uat", EnvironmentSettings.getEnvironmentId())
        assertEquals("UAT", EnvironmentSettings.getEnvironmentName())
        // A missing firstRun key shows that the app's preferences were wiped.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(StartHarness.application).contains("firstRun"))
        assertEquals(SFStartupActivity::class.java.name, restart?.component?.className)
        assertTrue(restart!!.getBooleanExtra("kill_app", false))
        UncaughtExceptionsPlugin.assertNone()
    }
}
