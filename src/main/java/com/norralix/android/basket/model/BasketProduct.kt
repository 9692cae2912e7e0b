/*
 * Models one basket line that Jackson reads from JSON under the annotated keys and that Android
 * passes between components as a Parcelable. The raw image and price fields are private, so
 * callers read them only through getImageUrl and the prices triple, which pick among them. isGift
 * is worked out in the constructor from the extended item attributes and two settings values. It
 * is not written to the parcel, so it is worked out again from the restored fields when the object
 * is rebuilt.
 */
package com.norralix.android.basket.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.views.model.personalisation.PersonalisationCriteria
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.collections.immutable.persistentMapOf
import settings.NNSettingsString
import settings.NNSettingsUrl

/*
    A product line in the basket, including its quantity, stock and price information.
 */

@Parcelize
data class BasketProduct(@JsonProperty("brand") var brand: String? = "",
                         @JsonProperty("name") val name: String?,
                         @JsonProperty("productId") val productId: String?,
                         @JsonProperty("productDetailsId") val partNumber: String?,
                         @JsonProperty("orderItemId") val orderItemId: String?,
                         @JsonProperty("code") val sku: String?,
                         @JsonProperty("isSfPlusItem") val isItemNorralixPlus: Boolean = false,
                         @JsonProperty("swatch") val swatchCode: String?,
                         @JsonProperty("imageCode") private val _imageCode: String?,
                         @JsonProperty("altImage") private val _altImageCode: String?,
                         @JsonProperty("priceBeforeStaffDisc") private val _priceBeforeStaffDisc: String?,
                         @JsonProperty("priceWithComplexPromos") private val _priceWithComplexPromos: String?,
                         @JsonProperty("priceWithMixedPromos") private val _priceWithMixedPromos: String?,
                         @JsonProperty("price") private val _price: String?,
                         @JsonProperty("wasPrice") private val _wasPrice: String?,
                         @JsonProperty("wasWasPrice") private val _wasWasPrice: String?,
                         @JsonProperty("importDutiesMessage") val importDutiesMessage: String?,
                         @JsonProperty("importDuties") val importDuties: String?,
                         @JsonProperty("size") val size: String?,
                         @JsonProperty("colour") val colour: String?,
                         @JsonProperty("quantity") val quantity: Int = -1,
                         @JsonProperty("maxStock") val maxStock: Int?,
                         @JsonProperty("itemStock") val itemStock: Int?,
                         @JsonProperty("stockCountMessage") val lowStockMessage: String?,
                         @JsonProperty("outOfStock") val outOfStock: Boolean = false,
                         @JsonProperty("itemAlerts") val itemAlerts: List<BasketMessage> = emptyList(),
                         @JsonProperty("personalisation") val basketPersonalisation: BasketPersonalisation?,
                         @JsonProperty("personalMessage") val giftMessage: String?,
                         @JsonProperty("ageRestricted") val ageRestricted: String?,
                         @JsonProperty("personalise") val personalisationCriteria: PersonalisationCriteria?,
                         @JsonProperty("promos") var promos: BasketPromoInfo?,
                         @JsonProperty("dataLayer") val dataLayer: Map<String, String> = emptyMap(),
                         @JsonProperty("extendedItemInformation") val extendedItemInformation: BasketItemExtendedInformation?
) : Parcelable {

    // An item is a gift when one of its attributes matches the configured free-gift identifier
    @IgnoredOnParcel
    val isGift: Boolean = extendedItemInformation?.productAttributes?.any {
            // The value and the name must both match on the same attribute, ignoring case. A null
            // extendedItemInformation, null attributes or an empty list all give false.
            it.attributeValue.equals(NNSettingsString("GwPFreeGiftIdentifier", "Gift With Purchase"), ignoreCase = true)
                    && it.attributeName.equals(NNSettingsString("GwPFreeGiftIdentifierName", "MerchandiseCategoryName"), ignoreCase = true)
        } ?: false

    // The height and width strings are put into the URL template exactly as they are given.
    fun getImageUrl(height:String, width:String): String{
        // The alternate image is used only when it is not blank. For example, an _altImageCode of
        // " " falls back to _imageCode, and a null _imageCode becomes an empty string.
        val imageCode: String = _altImageCode?.takeIf { it.isNotBlank() } ?: _imageCode.orEmpty()

        // {IMAGEID} always gets the main image code, even when {IMAGEIDALT} holds the alternate
        // one.
        return NNSettingsUrl("BaseImageUrl", persistentMapOf("{IMAGEIDALT}" to imageCode, "{IMAGEID}" to _imageCode.orEmpty(), "{WIDTH}" to width, "{HEIGHT}" to height))
    }

    // Triple of prices to display, chosen by which promotional and staff-discount prices are present
    val prices: Triple<String?, String?, String?>
        get() {
            // Empty strings count as missing here, and _wasWasPrice takes priority over _wasPrice.
            var wasPrice = _wasWasPrice?.takeIf(String::isNotEmpty) ?: _wasPrice?.takeIf(String::isNotEmpty)

            // This is the staff-discount-only case. With price "10", mixed "10", beforeStaffDisc
            // "12" and no wasPrice, the result is ("10", "12", wasWasPrice or null).
            if (_priceWithMixedPromos == _price && !_priceBeforeStaffDisc.isNullOrEmpty() && _wasPrice.isNullOrEmpty()) {
                return Triple(_price, _priceBeforeStaffDisc, wasPrice)
            } else if (!_priceBeforeStaffDisc.isNullOrEmpty()) {
                // When there is no was price, the price before staff discount is shown in the
                // third slot instead.
                wasPrice = (wasPrice ?: _priceBeforeStaffDisc)
                // The first slot holds the mixed-promo price and the second holds the
                // complex-promo price.
                return Triple(_priceWithMixedPromos, _priceWithComplexPromos, wasPrice)
            } else if (_priceWithMixedPromos != _price) {
                // This case is reached when a mixed-promo price differs from the price and no
                // staff price exists, including when mixed is null and price is not.
                return Triple(_priceWithComplexPromos, _price, wasPrice)
            }
            // The third element here is the raw _wasWasPrice, so an empty string is not filtered
            // out.
            return Triple(_price, _wasPrice, _wasWasPrice)
        }

}
