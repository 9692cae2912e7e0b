/*
 * Holds the text and down-arrow flag for a transaction's value column.
 */
package com.norralix.android.account.membership.model

data class MembershipTransactionItemValue(
    val text: String?,
    val showDownArrowIcon: Boolean = false
)
