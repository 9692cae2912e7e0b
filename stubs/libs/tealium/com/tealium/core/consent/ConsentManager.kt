// Stand-in for the Tealium Kotlin SDK (com.tealium:kotlin-core), which the registry does not serve;
// only the members the app calls.
package com.tealium.core.consent

import com.tealium.core.TealiumConfig

/**
 * Holds the user's consent decision (in memory). Setting categories consents (or, when empty,
 * declines); declining clears the categories; consenting without categories grants all of them.
 * A decision older than the config's [consentExpiry] reads as UNKNOWN again.
 * [onChange] is told of every change (Tealium releases or drops its queued events then).
 */
class ConsentManager(
    private val config: TealiumConfig,
    private val onChange: (ConsentStatus) -> Unit = {}
) {
    val policy: ConsentPolicy? get() = config.consentManagerPolicy
    val enabled: Boolean get() = policy != null

    private var status: ConsentStatus = ConsentStatus.UNKNOWN
    private var categories: Set<ConsentCategory>? = null
    private var decidedAt: Long = 0L

    private fun expireIfDue() {
        val expiry = config.consentExpiry ?: return
        if (status != ConsentStatus.UNKNOWN &&
            System.currentTimeMillis() - decidedAt > expiry.unit.toMillis(expiry.time)) {
            status = ConsentStatus.UNKNOWN
            categories = null
        }
    }

    var userConsentStatus: ConsentStatus
        get() {
            expireIfDue()
            return status
        }
        set(value) {
            status = value
            categories = when (value) {
                ConsentStatus.CONSENTED -> categories ?: ConsentCategory.ALL
                else -> null
            }
            decidedAt = System.currentTimeMillis()
            onChange(value)
        }

    var userConsentCategories: Set<ConsentCategory>?
        get() {
            expireIfDue()
            return categories
        }
        set(value) {
            categories = value
            status = if (value.isNullOrEmpty()) ConsentStatus.NOT_CONSENTED else ConsentStatus.CONSENTED
            if (value.isNullOrEmpty()) categories = null
            decidedAt = System.currentTimeMillis()
            onChange(status)
        }

    /** The consent values Tealium adds to each dispatch it sends. */
    fun consentData(): Map<String, Any> = mapOf(
        "policy" to (policy?.value ?: ""),
        "consent_status" to userConsentStatus.value,
        "consent_categories" to (userConsentCategories?.map { it.value } ?: emptyList())
    )
}
