/*
 * Hosts the gifting homescreen. On creation it reads layout and base URLs from settings, then
 * reuses or builds a GiftingHomescreenFragment with them and attaches it only if it is not already
 * added. It then starts a banner download into a GiftingBannersAdapter. As HomescreenCallbacks, it
 * supplies the adapter for the screen's modules, which forwards item actions to performAction, and
 * it accepts four module types.
 */
package com.norralix.android.gifting

import android.os.Bundle
import com.cyrolor.framework.nnhomescreens.model.HomescreenModule
import com.norralix.android.R
import com.norralix.android.base.SFBridgeActivity
import lib.app.main.gifting.GiftingBannersAdapter
import lib.app.main.gifting.GiftingHomescreenAdapter
import lib.app.main.settings.AppHelper
import lib.common.core.util.bundle.ViewUtils
import lib.framework.core.homescreens.HomescreenAdapter
import lib.framework.core.homescreens.HomescreenCallbacks
import lib.framework.core.homescreens.banners.BannersManager
import settings.NNSettings

class GiftingActivity : SFBridgeActivity(), HomescreenCallbacks {

    var homescreenFragment: GiftingHomescreenFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gifting)

        val giftingUrl = NNSettings.NNSettingsUrl("GiftingHomeScreenURL")
        val giftingBaseUrl = NNSettings.NNSettingsUrl("HomeScreenBaseUrl")

        // After a configuration change the fragment manager restores the earlier fragment, so that
        // one is reused and the fresh arguments below are not applied to it.
        homescreenFragment = supportFragmentManager.findFragmentById(R.id.module_fragment_container) as? GiftingHomescreenFragment
            ?: GiftingHomescreenFragment().apply {
            arguments = ViewUtils.bundleOf(
                "ARG_DEFINITION_KEY" to "Gifting",
                "ARG_LAYOUT_URL" to giftingUrl,
                "ARG_BASE_URL" to giftingBaseUrl,
                "ARG_LAYOUT_RES" to R.layout.fragment_homescreen
            )
        }

        // The isAdded check stops a restored fragment from being added a second time to the same
        // container.
        homescreenFragment?.takeIf { !it.isAdded }?.let {
            supportFragmentManager
                .beginTransaction()
                .add(com.norralix.android.R.id.module_fragment_container, it)
                .commit()
        }


        val bannersUrl = NNSettings.NNSettingsUrl("BannersUrl")
        val bannerAdapter = GiftingBannersAdapter()

        BannersManager.getInstance().downloadBanners(bannersUrl, bannerAdapter)
    }

    override fun createHomescreenAdapter(
        definitionKey: String,
        modules: List<HomescreenModule>,
        dataBaseUrl: String
    ): HomescreenAdapter = GiftingHomescreenAdapter(definitionKey, modules, dataBaseUrl, this::performAction)

    /**
     * Only these four exact type strings count as known; any other string, including a different
     * letter case, returns false.
     */
    override fun isModuleTypeKnown(type: String): Boolean {
        return when(type){
            "headerDescription", "bannerCard", "giftScroll", "giftTable" -> true
            else -> false
        }
    }

}
