/*
 * Parses the logged-in status reply and classifies the account once, at construction, into an
 * AccountUserType.
 */
package com.norralix.android.account.login.model

import com.fasterxml.jackson.annotation.JsonProperty
import settings.NNSettingsInt
import settings.NNSettingsString

data class IsUserLoggedInResponse(
    @JsonProperty("basicInfo")
    val basicInfo: IsUserLoggedInBasicInfo?,
    @JsonProperty("userType")
    private val userType: String?,
    @JsonProperty("isPartiallyAuthenticated")
    val isPartiallyAuthenticated: Boolean,
    @JsonProperty("norralixPlus")
    val norralixPlus: List<IsUserLoggedInNorralixPlus>?
) {

    /**
     * Checks run in order, so a runAsId matching the setting yields GENERIC even when userType
     * matches the guest setting.
     */
    val type = when {
        basicInfo?.runAsId == NNSettingsInt("AccountUserTypeGenericRunAsID").toString() -> AccountUserType.GENERIC
        // A guest with isPartiallyAuthenticated true becomes GUEST_PARTIALLY_AUTHENTICATED; any
        // other userType, including null, falls to the REGISTERED pair.
        userType == NNSettingsString("AccountUserTypeGuest") -> (if (isPartiallyAuthenticated) AccountUserType.GUEST_PARTIALLY_AUTHENTICATED else null) ?: AccountUserType.GUEST
        else -> (if (isPartiallyAuthenticated) AccountUserType.REGISTERED_PARTIALLY_AUTHENTICATED else null) ?: AccountUserType.REGISTERED
    }
}
