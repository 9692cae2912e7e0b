/*
 * A click callback whose index, fixed at construction, picks the action. Index 0 submits payment
 * card deletion to the settings view model, 1 submits the password form, and any other index opens
 * the Play Store page from a settings URL.
 */
package settings.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import settings.NNSettingsUrl
import app.tracking.AnalyticsTrackingDelegate
import com.norralix.android.account.password.UpdatePasswordFormViewModel
import com.norralix.android.settings.SettingsActivity
import com.norralix.android.settings.SettingsEvent

class SettingsClickHandler(val activity: SettingsActivity, val index: Int) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> {
                activity.settingsViewModel.onEvent(SettingsEvent.PaymentCardDeleteSubmit)
            }
            1 -> {
                activity.passwordViewModel.onEvent(UpdatePasswordFormViewModel.FormEvent.Submit)
            }
            else -> { // Opens the Play Store page
                // If no app can handle the view intent, the exception is logged rather than thrown
                // out of the click.
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(NNSettingsUrl("PlayStoreUri"))
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    AnalyticsTrackingDelegate.logException("play_store_activity_not_found", e)
                }
            }
        }
    }
}
