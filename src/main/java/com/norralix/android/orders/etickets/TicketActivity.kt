/*
 * Shows an order from the launching intent as an e-ticket, with labels from NNSettings and values
 * from the order. onCreate fills the static text first, then loadStoreDetails adds the store name,
 * image and fallback address and writes them back into the order. The barcode is built after
 * layout, and OrderStorage decides whether save or remove is offered; TicketButtonListener handles
 * both.
 */
package com.norralix.android.orders.etickets

import android.os.Bundle
import app.client.core.databinding.ActivityETicketBinding
import app.client.core.features.tickets.OrderStorage
import app.client.core.features.tickets.StoreServicesListener
import app.client.core.features.tickets.generateBarcode
import app.client.core.stores.StoresRepository
import app.client.core.utils.NNUtils
import app.util2.gone
import app.util2.showIf
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.orders.model.Order
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import settings.NNSettings

class TicketActivity : SFBridgeActivity() {
    /**
     * The binding is inflated on first use, which is setContentView in onCreate.
     */
    val binding by lazy { ActivityETicketBinding.inflate(layoutInflater) }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Looks up the store whose id equals order.storeId. On a match it copies the store's image and
     * name into the same Order instance that the button listeners hold. Every branch hides the
     * spinner.
     */
    fun loadStoreDetails(order: Order) {
        StoresRepository.getAllStores() { stores ->
            if (stores != null) {
                stores.firstOrNull { it.id == order.storeId }?.let { store ->
                    Picasso.with(this).load(store.imageUrl).into(binding.ticketStoreImage)
                    order.storeImage = store.imageUrl
                    order.storeName = store.name
                    binding.ticketStoreName.text = store.name
                    // The address set from the order in onCreate wins. For example, an order with
                    // no delivery address gets the store's address, and the order is updated to
                    // match.
                    if (binding.ticketStoreAddressValue.text.toString().isEmpty()) {
                        binding.ticketStoreAddressValue.text = store.address
                        order.orderDeliveryAddress = store.address
                    }
                    binding.ticketStoreServicesButton.setOnClickListener(StoreServicesListener(this, store))
                    hideSpinner()
                } ?: run {
                    hideSpinner()
                    binding.ticketTopLayout.gone()
                    binding.ticketStoreServicesButton.gone()
                }
            } else {
                // No stores were delivered: hide the spinner and the store details
                hideSpinner()
                binding.ticketTopLayout.gone()
                binding.ticketStoreServicesButton.gone()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val order = intent.getParcelableExtra<Order>("Order")
        // Without an Order parcel under the key "Order" there is nothing to show, so the activity
        // closes before filling any values.
        order ?: run {
            finish()
            return
        }

        binding.ticketOrderNumberLabel.text = NNSettings.NNSettingsString("ETicketOrderNumberLabel")
        binding.ticketOrderTotalLabel.text = NNSettings.NNSettingsString("ETicketTotalLabel")
        binding.ticketStoreAddressLabel.text = NNSettings.NNSettingsString("ETicketStoreAddressLabel")
        binding.ticketStoreServicesButton.text = NNSettings.NNSettingsString("ClickAndCollectMapLabelText")
        binding.availableForCollectionTitle.text = NNSettings.NNSettingsString("ETicketCollectionDateLabel")
        binding.ticketRemove.text = NNSettings.NNSettingsString("ETicketRemoveButton")
        binding.ticketAddButton.text = NNSettings.NNSettingsString("ETicketSaveButton")
        // This must run before loadStoreDetails, whose empty-address check decides whether the
        // store address is used.
        binding.ticketStoreAddressValue.text = order?.orderDeliveryAddress
        binding.ticketCollectionDate.text = order?.deliveryDate

        loadStoreDetails(order)

        val orderNumber = order.orderNumber
        binding.ticketOrderNumberValue.text = NNSettings.NNSettingsString("ETicketOrderNumberFormat", mapOf("{ORDER_NUMBER}" to orderNumber))
        binding.ticketOrderTotalValue.text = order.orderValue

        binding.ticketAddButton.setOnClickListener(TicketButtonListener(DEFAULT_INDEX, this, order))
        binding.ticketRemove.setOnClickListener(TicketButtonListener(1, this, order))
        // The barcode needs the laid-out size of its view, so it is built after layout
        binding.ticketOrderBarcode.post {
            // Width and height are read on the main thread before generateBarcode moves to
            // Dispatchers.IO.
            launch {
                val width = binding.ticketOrderBarcode.width
                val height = binding.ticketOrderBarcode.height
                val barcodeNumber = order.orderNumber
                withContext(Dispatchers.IO) {
                    generateBarcode(
                        this@TicketActivity,
                        barcodeNumber,
                        width,
                        height
                    )
                }
            }
        }

        // Exactly one of the remove button and the save group is visible: a stored order offers
        // removal, and an unstored one offers saving.
        val containsOrder = OrderStorage.containsOrder(order.orderNumber)
        binding.ticketRemove.showIf { containsOrder }
        binding.ticketAddGroup.showIf { !containsOrder }
    }
}
