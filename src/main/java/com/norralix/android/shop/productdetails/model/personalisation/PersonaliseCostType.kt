package com.norralix.android.shop.productdetails.model.personalisation

/**
 * Enum for the different cost types of personalisation
 */
enum class PersonaliseCostType(val type: String) {
    FREE("incl"),
    FLAT("flat"),
    LETTER("char");

    /**
     * String templates and concatenation give the API code, e.g. "char" for LETTER.
     */
    override fun toString(): String = type
}
