/*
 * Account kinds IsUserLoggedInResponse.type picks from runAsId, userType and partial
 * authentication.
 */
package com.norralix.android.account.login.model

enum class AccountUserType {
    GENERIC,
    GUEST,
    REGISTERED,
    GUEST_PARTIALLY_AUTHENTICATED,
    REGISTERED_PARTIALLY_AUTHENTICATED
}
