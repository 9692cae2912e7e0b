package com.norralix.android.views.model.personalisation

/**
 * Cost types of a personalisation, each holding its type string
 */
enum class PersonaliseCostType(val type: String) {
    FREE("incl"),
    FLAT("flat"),
    LETTER("char");

    /**
     * toString gives the type string, while name still holds the constant name.
     */
    override fun toString(): String = type

}
