package com.norralix.android.profile

/**
 * The kinds of profile row whose label or icon is worked out in the app. The layout names each
 * row's type as text; [getType] matches it to an entry regardless of case, and gives null for any
 * other row.
 */
enum class RowType {
    COMMUNICATIONS,
    CURRENCY,
    INBOX,
    LOCALE,
    MESSAGE,
    ORDERS,
    SUBSCRIPTION,
    WISHLIST;

    companion object {
        fun getType(type: String?): RowType? = entries.firstOrNull { it.name.equals(type, ignoreCase = true) }
    }
}
