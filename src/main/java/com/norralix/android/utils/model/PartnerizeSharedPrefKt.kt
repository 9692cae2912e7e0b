/*
 * Parses "timestamp, identifier" back into a PartnerizeSharedPref, e.g. "170, abc" gives (170,
 * "abc"); returns null unless there are exactly two parts and the timestamp is numeric.
 */
@file:JvmName("PartnerizeSharedPrefKt")

package com.norralix.android.utils.model

internal fun partnerizeSharedPrefFromString(sharedPrefString: String): PartnerizeSharedPref? {
    val split = sharedPrefString.split(",").map { it.trim() }.takeIf { it.size == 2 } ?: return null
    val timestamp = split[0].toLongOrNull() ?: return null
    return PartnerizeSharedPref(timestamp, split[1])
}
