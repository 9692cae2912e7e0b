package com.norralix.android.views.model.personalisation

/**
 * Holds the personalisation text, colour and font that have been applied
 */
data class AppliedPersonalisation(

    var appliedText: String? = null,
    var appliedColour: PersonalisedColour? = PersonalisedColour(null),
    var appliedFont: String? = "",

)
