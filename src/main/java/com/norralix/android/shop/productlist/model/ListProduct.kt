/*
 * Product list entry read by Jackson from short JSON keys and passed between Android components as
 * a Parcelable. On construction it derives the preview image URL from the raw image value, drops a
 * display flag that DisplayFlagManager suppresses, and checks the brand against a configured
 * setting.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnfilters.filters.model.BaseFilterable

import app.session.DisplayFlagManager
import app.session.ProductImageUrls

import settings.NNSettingsString

data class ListProduct(
	@JsonProperty("id") val partNumber: String,
	@JsonProperty("br") val brand: String? = null,
	@JsonProperty("sb") val subBrand: String?,
	@JsonProperty("na") val name: String?,
	@JsonProperty("ca") val category: String? = null,
	@JsonProperty("co") val selectedColour: String?,
	@JsonProperty("im") private val _image: String? = null,
	@JsonProperty("df") private val _displayFlag: String?,
	@JsonProperty("p") val price: String?,
	@JsonProperty("p1") val wasPrice: String?,
	@JsonProperty("p2") val wasWasPrice: String?,
	var image: String? = _image?.run { ProductImageUrls.getPreviewImageUrl(null, _image) }
) : BaseFilterable(), Parcelable {
	// Null when the raw flag is null or suppressed; otherwise the raw flag unchanged.
	val displayFlag: String? = _displayFlag?.run { DisplayFlagManager.takeIf { !it.isDisplayFlagSuppressed(_displayFlag) }?.run { _displayFlag } }
	// Compared case-insensitively; a null brand gives false unless the setting value is also null.
	val isChanel: Boolean = brand.equals(NNSettingsString("ChanelBrandRulesID"), ignoreCase = true)

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.run {
			writeString(partNumber)
			writeString(brand)
			writeString(subBrand)
			writeString(name)
			writeString(category)
			writeString(selectedColour)
			// Raw values are written so the constructor can run the display flag check again on
			// restore.
			writeString(_image)
			writeString(_displayFlag)
			writeString(price)
			writeString(wasPrice)
			writeString(wasWasPrice)
			// The derived URL is written last, so the restored object keeps it instead of building
			// it again from _image.
			writeString(image)
		}
	}

	companion object {
		@JvmField
        val CREATOR: Parcelable.Creator<ListProduct> = object : Parcelable.Creator<ListProduct> {

            // Reads must follow the exact order of writeToParcel; any reordering shifts every
            // later field.
            override fun createFromParcel(parcel: Parcel): ListProduct = ListProduct(
                partNumber = parcel.readString()!!,
                brand = parcel.readString(),
                subBrand = parcel.readString(),
                name = parcel.readString(),
                category = parcel.readString(),
                selectedColour = parcel.readString(),
                _image = parcel.readString(),
                _displayFlag = parcel.readString(),
                price = parcel.readString(),
                wasPrice = parcel.readString(),
                wasWasPrice = parcel.readString(),
                image = parcel.readString()
            )

            override fun newArray(size: Int): Array<ListProduct?> = arrayOfNulls(size)
        }
    }
}
