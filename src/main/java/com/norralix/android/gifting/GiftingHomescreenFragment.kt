package com.norralix.android.gifting

import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnhomescreens.HomescreenFragment
import com.cyrolor.framework.nnhomescreens.model.Homescreen
import lib.app.main.settings.AppHelper
import app.core.KeyboardUtils
import settings.NNSettings

/**
 * Extends the shared homescreen fragment so that, after the homescreen is shown, its recycler can
 * get extra bottom padding taken from settings, while content still scrolls beneath that padding.
 */
class GiftingHomescreenFragment : HomescreenFragment() {

    override fun displayHomescreen(homescreen: Homescreen) {
        super.displayHomescreen(homescreen)

        // Padding is added unless the setting turns it off, and the recycler can be missing when
        // no view exists, so both cases are checked before use.
        if (NNSettings.NNSettingsBool("ShouldAddBottomPaddingToGiftingHub", true)) {
            val recycler = this.view?.findViewById<RecyclerView>(com.norralix.android.R.id.homescreen_recycler)
            recycler?.let {
                val padding = KeyboardUtils.convertDpToPixel(NNSettings.NNSettingsFloat("GiftingHubBottomPadding", 40f))
                it.setPadding(
                    it.paddingLeft, 
                    it.paddingTop, 
                    it.paddingRight, 
                    padding
                ) // bottom padding configured in dp

                // allow scrolling content to show behind bottom padding
                it.clipToPadding = false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
