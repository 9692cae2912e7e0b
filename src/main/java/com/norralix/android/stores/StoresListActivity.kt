package com.norralix.android.stores

import android.os.Bundle
import com.norralix.android.base.SFBridgeActivity
import hp.ActivityStoresListBinding
import settings.NNSettingsString
import so.removeSpinner
import so.showSpinner
import yq.StoresRepository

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

        // The fetch callback only clears the spinner; the result is not read here.
        StoresRepository.getStores { removeSpinner() }

        setToolbarTitle(NNSettingsString("StoresListTitle1"))
    }
}
