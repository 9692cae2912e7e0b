/*
 * Shows a debug screen whose add-to-basket button reads five text inputs and passes them to
 * SFServer.addProductToBasket, with success and failure callbacks bound to this activity.
 */
package com.norralix.android.debug

import server.SFServer
import databinding.ActivityDebugBinding
import callbacks.BasketFailureCallback
import callbacks.BasketSuccessCallback
import android.os.Bundle
import com.norralix.android.base.SFBridgeActivity

class DebugActivity : SFBridgeActivity() {

    /**
     * Inflated lazily on first access, which happens at setContentView, before any listener reads
     * the inputs.
     */
    val binding: ActivityDebugBinding by lazy { ActivityDebugBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.basketButton.setOnClickListener { }
        binding.addToBasketButton.setOnClickListener { submitBasketForm(this) }
    }

    private fun submitBasketForm(basketActivity: DebugActivity) {
        // Passes each input's current text unchecked, empty strings included, then the fixed
        // values 1 and false.
        SFServer.addProductToBasket(
            basketActivity.binding.productIdInput.text.toString(),
            basketActivity.binding.skuInput.text.toString(),
            basketActivity.binding.colourInput.text.toString(),
            basketActivity.binding.sizeInput.text.toString(),
            basketActivity.binding.storeIdInput.text.toString(),
            1, false, BasketSuccessCallback(basketActivity), BasketFailureCallback(basketActivity))
    }
}
