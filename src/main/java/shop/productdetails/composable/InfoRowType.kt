package shop.productdetails.composable

/**
 * The delivery info row shown under the selectors; [setting] names the setting with its bold text.
 * The order matters: ProductDetailsInfoRow picks the icon by position.
 */
enum class InfoRowType(val setting: String) {
    DELIVERY_ONLY("PdpDeliveryOnlyBoldText"),
    UK_DELIVERY_ONLY("PdpUKDeliveryOnlyBoldText");

    companion object {
        /** The row whose setting the delivery banner's labelSetting names, or null for none. */
        fun fromSetting(labelSetting: String?): InfoRowType? = entries.firstOrNull { it.setting == labelSetting }
    }
}
