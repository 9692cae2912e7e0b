/*
 * Timestamp and identifier pair; toString writes them as "timestamp, identifier".
 */
package com.norralix.android.utils.model

internal data class PartnerizeSharedPref(val timestamp: Long, val identifier: String) {
    override fun toString(): String = listOf(timestamp, identifier).joinToString()
}
