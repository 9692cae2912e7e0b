/*
 * Holds an optional title, message and image URL for a tier change, with no JSON bindings.
 */
package com.norralix.android.account.membership.model

data class MembershipTierChangeMapping(
    val title: String?,
    val message: String?,
    val imageUrl: String?,
)
