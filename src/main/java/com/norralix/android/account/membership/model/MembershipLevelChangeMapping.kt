/*
 * Groups a nullable title, message and imageUrl, with no JSON key annotations.
 */
package com.norralix.android.account.membership.model

data class MembershipLevelChangeMapping(

    val title:      String?,
    val message:    String?,
    val imageUrl:   String?
)
