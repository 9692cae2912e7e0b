/*
 * Groups transaction items with a total spent amount (Long) and total keys earned (Int), read from
 * matching JSON keys; all nullable.
 */
package com.norralix.android.account.membership.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MembershipTransactionGroup(

    @JsonProperty("totalSpentAmount")    val totalSpentAmount: Long?,
    @JsonProperty("totalKeysEarned")     val totalKeysEarned: Int?,
    @JsonProperty("items")               val items: List<MembershipTransactionGroupItem>?
)
