/*
 * Wraps an order-details response with its tracking data and reports the completed order to the
 * Morelytics analytics SDK. Construction derives a comma-joined delivery type string from the
 * delivery groups and the order's extended attributes, using settings lookups. trackOrder converts
 * tracking payments, deliveries and discounts, plus the response's product details, into SDK Order
 * objects, substituting empty values for nulls.
 */
package com.norralix.android.checkout.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.morelyticssdk.Morelytics
import com.cyrolor.morelyticssdk.model.Order
import app.session.CredentialsStore
import app.util2.orZero
import settings.NNSettings

data class OrderWrapper internal constructor(
    @JsonProperty("OrderDetails") val order: OrderCompleteV9Response,
    @JsonProperty("orderTracking") val orderTracking: OrderTracking?,
    @JsonProperty("deliveryGroups") val deliveryGroups: List<OrderDeliveryGroup>?,
    @JsonProperty("orderExtendAttribute") val orderExtendAttribute: List<OrderExtendAttribute>?,
    @JsonProperty("grandTotal") val grandTotal: String?
) {

    /**
     * Lowercased types of groups that have a shipping option; groups without one are skipped, so
     * this list can be shorter than deliveryGroups. These three properties must stay above
     * deliveryTypes, which reads them during construction.
     */
    private val shippingOptions = deliveryGroups?.mapNotNull { it.shippingOption?.type?.lowercase() } ?: listOf()
    private val deliveryKey = NNSettings.NNSettingsString("OrderDetailsAPIDeliveryTypeKey")
    private val collectValue = NNSettings.NNSettingsString("OrderDetailsAPIDeliveryTypeCollectValue")
    // For collection orders every shipping option is reported with the configured collection value
    val deliveryTypes =
        if (orderExtendAttribute?.firstOrNull { attribute -> attribute.attributeName == deliveryKey }?.attributeValue == collectValue) {
            // Example: options Home and Express give home,express normally, but the collection
            // setting twice, comma-joined, for a collection order.
            val collection = NNSettings.NNSettingsString("OrderConfirmationDataLayerCollection")
            List(shippingOptions.size) { _ -> collection }.joinToString(separator = ",")
        }
        else shippingOptions.joinToString(separator = ",")

    fun trackOrder(orderNumber: String){
        // Without tracking data nothing is sent.
        if (orderTracking == null)
            return
        // A newOrSaved that is null or not a CardType constant name falls back to NEW_CARD.
        val payments = ArrayList((orderTracking.payments ?: listOf())
            .map { payment ->
                Order.Payment(payment.paymentType, runCatching { Order.CardType.valueOf(payment.new ?: "") }.getOrDefault(Order.CardType.NEW_CARD), payment.value ?: "", payment.usedScan)
            })
        val deliveries = ArrayList((orderTracking.delivery ?: listOf())
            .map {
                // The first delivery argument is always left empty.
                Order.DeliveryType("", it.country ?: "", it.type ?: "", it.option ?: "", it.cost ?: "")
            })
        val discounts = ArrayList((orderTracking.discounts ?: listOf())
            .map {
                Order.Discount(it.code ?: "", it.value ?: "", it.description ?: "")
            })
        val products = ArrayList((order.productDetails ?: listOf()).map {
            // A quantity that is not an integer string gives null from toIntOrNull before orZero.
            Order.OrderItem(it.productId, it.description, it.price, it.quantity?.toIntOrNull().orZero(), it.size, it.colour)
        })
        // Whether stored credentials exist is reported alongside the order.
        Morelytics.trackOrder(
            Order(orderNumber, products, order.currency, order.orderPrice, deliveries,
                payments, "", CredentialsStore.instance.hasCredentials(), "com.norralix.android", discounts)
        )
    }
}
