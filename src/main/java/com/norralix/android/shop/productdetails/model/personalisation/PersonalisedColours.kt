package com.norralix.android.shop.productdetails.model.personalisation

import settings.NNSettingsString

import androidx.compose.runtime.Stable

/**
 * Class used to manage available colours for a product's personalisation
 */
@Stable
class PersonalisedColours(coloursList: String? = null) : ArrayList<PersonalisedColour>() {

    init {
        // Empty entries are skipped, e.g. "a;;;;b" gives two colours. Null or empty input gives an
        // empty list.
        coloursList?.split(Personalisation.VALUE_SEPARATOR)?.forEach {
            if (it.isNotEmpty()) add(PersonalisedColour(it))
        }
    }

    companion object {

        /**
         * Separator between a colour's name and its hex value, read from the settings
         */
        val COLOUR_SEPARATOR: String = NNSettingsString("ColourSeparator")
    }
}
