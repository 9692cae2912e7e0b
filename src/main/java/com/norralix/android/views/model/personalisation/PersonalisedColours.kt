/*
 * Parses a ";;"-separated string into PersonalisedColour entries and drops empty pieces, so
 * "a;;;;b" gives two entries; a null string leaves the list empty.
 */
package com.norralix.android.views.model.personalisation

import settings.NNSettingsString

class PersonalisedColours(coloursList: String? = null) : ArrayList<PersonalisedColour>() {


    init {
        coloursList?.let {
            it.split(";;").forEach { item ->
                item.ifEmpty { null }?.let {
                    add(PersonalisedColour(item))
                }
            }
        }
    }

    companion object {
        val COLOUR_SEPARATOR = NNSettingsString("ColourSeparator")
    }
}
