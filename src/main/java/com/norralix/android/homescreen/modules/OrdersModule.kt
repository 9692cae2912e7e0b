package com.norralix.android.homescreen.modules

import settings.NNSettingsBool
import settings.NNSettingsString
import com.norralix.android.common.utils.sendHomePageTrackingInfoWith
import app.util2.show
import com.norralix.android.account.AccountProfileManager
import com.norralix.android.databinding.ItemOrderModuleRowBinding
import com.norralix.android.databinding.ModuleOrdersBinding
import android.content.Context
import android.view.LayoutInflater
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.norralix.android.orders.model.Order

/**
 * Orders module on the home screen
 */
internal class OrdersModule(context: Context, dataBaseUrl: String, actionCallback: (String) -> Unit) : BaseModule<List<Order>>(context, dataBaseUrl, actionCallback) {

    val binding = ModuleOrdersBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        setLayout(binding.root)
    }

    /**
     * Sends home page tracking for an order action
     */
    private fun sendTracking(action: String, position: Int) {
        val tag = OrdersModule::class.java.simpleName

        sendHomePageTrackingInfoWith(position, tag, null, action, false, module)

    }

    override fun onErrorResponse(error: Throwable) {
        binding.moduleOrdersList.removeAllViews()
    }

    /**
     * Retrieve data method for orders modules
     *
     * Does not make API calls for retrieving order data, it uses the active orders of the account profile
     */
    override fun retrieveData() {
        // When this setting is off, the module is hidden and no rows are bound.
        if (!NNSettingsBool("ShouldDownloadOrdersOnHome")) {
            hideModule()
            return
        }

        //Retrieve orders held by the account profile
        val orderData = AccountProfileManager.getInstance().activeOrders
        // No network call is made here. The orders come from the account profile already in
        // memory.
        bindData(orderData)
    }

    /**
     * Remove all order rows and append new ones
     */
    override fun bindData(moduleData: List<Order>): Boolean {
        // Clearing first means that binding again replaces the rows instead of adding duplicates.
        binding.moduleOrdersList.removeAllViews()
        for (order in moduleData) {
            val rowBinding = ItemOrderModuleRowBinding.inflate(LayoutInflater.from(context), this, false)
            rowBinding.orderDate.text = order.deliveryDateApp
            rowBinding.orderStatus.text = order.orderStatus
            // The settings prefix is placed directly in front of the order number, with nothing
            // added between them.
            rowBinding.orderNumber.text = NNSettingsString("HomescreenOrdersCellPrefix") + order.getOrderNumber()

            rowBinding.root.setOnClickListener {
                performAction(order.getEditedAction())

                // The tracking position is always 0, whichever row is tapped.
                sendTracking(order.getOrderAction(), 0)
            }

            //If statement is to ensure first order doesn't show line
            if (binding.moduleOrdersList.childCount > 0)
                rowBinding.orderDivider.show()

            binding.moduleOrdersList.addView(rowBinding.root)
        }
        return true
    }

}
