/*
 * Shows the stores list screen: onCreate sets the content view and shows a spinner, which the
 * StoresRepository.getStores callback hides, then sets the title from a setting.
 */
package com.norralix.android.stores

import android.os.Bundle
import com.norralix.android.base.SFBridgeActivity
import settings.NNSettingsString
import storelist.StoresRepository
import ui.binding.ActivityStoresListBinding

/**
 * [SFBridgeActivity] which displays a list of stores.
 */
class StoresListActivity : SFBridgeActivity() {

    companion object {
        const val defaultType = 0
    }

    private val binding: ActivityStoresListBinding by lazy { ActivityStoresListBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        showSpinner()

        // The callback ignores the stores it receives and only hides the spinner.
        StoresRepository.getStores { hideSpinner() }

        setToolbarTitle(NNSettingsString("StoresListTitle1"))
    }
}
