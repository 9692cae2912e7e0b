package com.norralix.android.shop.productdetails.model.personalisation

import app.util2.orTrue
import app.util2.orZero

import android.graphics.Color
import android.os.Parcelable

import androidx.compose.runtime.Stable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Class to manage available colour options for personalisation
 *
 * @param fullColour The available colour from the API; this can be just a colour name or it can also include a hex code
 */
@Parcelize
@Stable
class PersonalisedColour(val fullColour: String?) : Parcelable {

    /**
     * The actual colour value
     */
    @IgnoredOnParcel
    var colourValue: Int = Color.WHITE

    /**
     * Only fullColour is parcelled. The derived fields below are rebuilt by init when a copy is
     * read back.
     */
    @IgnoredOnParcel
    private val valueParts = fullColour?.split(PersonalisedColours.COLOUR_SEPARATOR) ?: emptyList()

    @IgnoredOnParcel
    var colourName: String? = null

    @IgnoredOnParcel
    var colourHex: String? = null

    /**
     * Must stay after the property declarations, or their initialisers would reset the values set
     * here. With no separator only the name is set. A hex that fails to parse is still kept in
     * colourHex, but colourValue stays white.
     */
    init {
        if (valueParts.isNotEmpty()) colourName = valueParts[0]

        if (valueParts.size > 1) {
            colourHex = valueParts[1]

            try {
                colourValue = Color.parseColor(valueParts[1])
            } catch (e: Exception) { }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other == null || PersonalisedColour::class.java != other.javaClass) return false

        val otherColour: PersonalisedColour = other as PersonalisedColour

        val colourNameMatch = colourName == otherColour.colourName
        // The colour name is only compared when there is no full colour
        val fullColourMatch = fullColour?.let { fullColour == otherColour.fullColour } ?: colourNameMatch

        // When fullColour is null, colourName is also null, so only colourValue is compared.
        return colourValue == otherColour.colourValue && fullColourMatch
    }

    @Suppress("MagicNumber")
    override fun hashCode(): Int {
        var result = fullColour?.hashCode().orZero()
        result = HASH_FACTOR * result + colourName?.hashCode().orZero()
        result = HASH_FACTOR * result + colourValue
        return result
    }

    companion object {
        const val HASH_FACTOR = 31
    }
}
