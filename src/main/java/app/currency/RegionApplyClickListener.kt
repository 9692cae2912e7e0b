/*
 * Handles a tap on the apply-region button. It records COUNTRY_SET as true in AppPreferences,
 * whether or not the region is then applied. It then launches ApplyRegionSuspendLambda in the
 * activity's lifecycleScope, so that work is cancelled along with the activity's lifecycle.
 */
package app.currency

import android.view.View
import com.norralix.android.currency.SelectRegionActivity
import com.norralix.android.currency.model.Country
import com.norralix.android.views.SFTextView
import androidx.lifecycle.lifecycleScope
import app.core.AppPreferences
import kotlinx.coroutines.launch

class RegionApplyClickListener(
    val activity: SelectRegionActivity,
    val country: Country,
    val button: SFTextView):  View.OnClickListener {
    override fun onClick(view: View?) {
        AppPreferences.putBoolean("COUNTRY_SET", true)
        activity.lifecycleScope.launch(block = ApplyRegionSuspendLambda(country, activity, button))
    }
}
