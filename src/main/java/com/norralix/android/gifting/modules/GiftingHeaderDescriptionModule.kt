/*
 * Shows a header description taken from the NNSettings string under a fixed key, with no network
 * request.
 */
package com.norralix.android.gifting.modules

import android.content.Context
import android.view.LayoutInflater
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import shared.app.core.databinding.ModuleGiftingHeaderDescriptionBinding
import shared.app.core.settings.AppHelper
import settings.NNSettings

class GiftingHeaderDescriptionModule(
    context: Context,
    actionCallback: (String) -> Unit,
    dataBaseUrl: String
): BaseModule<String>(context, dataBaseUrl, actionCallback) {

    private val binding = ModuleGiftingHeaderDescriptionBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        layout = binding.root
    }

    override fun retrieveData() {
        val data = NNSettings.NNSettingsString("GiftingHomeScreenHeaderDescriptionText")

        // bindData runs synchronously inside retrieveData, so the text is set as soon as data
        // retrieval starts.
        bindData(data)
    }

    override fun bindData(moduleData: String): Boolean {
        val data = moduleData
        binding.moduleGiftingHeaderDescriptionTitle.text = data
        // Always reports success, even for an empty setting.
        return true
    }
}
