// Stand-in for the Tealium Kotlin SDK (com.tealium:kotlin-core), which the registry does not serve;
// only the members the app calls.
package com.tealium.core.consent

import com.tealium.core.TealiumConfig

private const val CONSENT_MANAGER_POLICY = "consent_manager_policy"
private const val CONSENT_MANAGER_LOGGING_ENABLED = "consent_manager_logging_enabled"
private const val CONSENT_EXPIRY = "consent_expiry"

/** The consent policy; with none set, consent is not checked. */
var TealiumConfig.consentManagerPolicy: ConsentPolicy?
    get() = options[CONSENT_MANAGER_POLICY] as? ConsentPolicy
    set(value) {
        if (value != null) options[CONSENT_MANAGER_POLICY] = value else options.remove(CONSENT_MANAGER_POLICY)
    }

/** Whether consent changes are logged (Tealium keeps the log of decisions, see [com.tealium.core.Tealium.consentLog]). */
var TealiumConfig.consentManagerLoggingEnabled: Boolean?
    get() = options[CONSENT_MANAGER_LOGGING_ENABLED] as? Boolean
    set(value) {
        if (value != null) options[CONSENT_MANAGER_LOGGING_ENABLED] = value else options.remove(CONSENT_MANAGER_LOGGING_ENABLED)
    }

/** How long a consent decision lasts before the status goes back to UNKNOWN. */
var TealiumConfig.consentExpiry: ConsentExpiry?
    get() = options[CONSENT_EXPIRY] as? ConsentExpiry
    set(value) {
        if (value != null) options[CONSENT_EXPIRY] = value else options.remove(CONSENT_EXPIRY)
    }
