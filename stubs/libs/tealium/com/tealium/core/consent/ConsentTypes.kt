// Stand-in for the Tealium Kotlin SDK (com.tealium:kotlin-core), which the registry does not serve;
// only the members the app calls.
package com.tealium.core.consent

import java.util.concurrent.TimeUnit

/** Which consent rules apply: under GDPR nothing is sent until the user has consented. */
enum class ConsentPolicy(val value: String) {
    GDPR("gdpr"),
    CCPA("ccpa")
}

/** How long a consent decision stays valid. */
data class ConsentExpiry(val time: Long, val unit: TimeUnit)

enum class ConsentStatus(val value: String) {
    UNKNOWN("unknown"),
    CONSENTED("consented"),
    NOT_CONSENTED("notConsented")
}

enum class ConsentCategory(val value: String) {
    ANALYTICS("analytics"),
    AFFILIATES("affiliates"),
    DISPLAY_ADS("display_ads"),
    EMAIL("email"),
    PERSONALIZATION("personalization"),
    SEARCH("search"),
    SOCIAL("social"),
    BIG_DATA("big_data"),
    MOBILE("mobile"),
    ENGAGEMENT("engagement"),
    MONITORING("monitoring"),
    CRM("crm"),
    CDP("cdp"),
    COOKIEMATCH("cookiematch"),
    MISC("misc");

    companion object {
        val ALL: Set<ConsentCategory> = values().toSet()

        /** The category named [name] (its value, case-insensitive), or null if there is none. */
        fun consentCategory(name: String): ConsentCategory? =
            values().firstOrNull { it.value.equals(name, ignoreCase = true) }

        fun consentCategories(names: Set<String>): Set<ConsentCategory> =
            names.mapNotNull { consentCategory(it) }.toSet()
    }
}
