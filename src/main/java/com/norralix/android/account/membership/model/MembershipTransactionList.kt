/*
 * Groups the transactions of one list type with an optional key total and amount text that can be
 * changed later.
 */
package com.norralix.android.account.membership.model

data class MembershipTransactionList(
    val listType : MembershipTransactionListType,
    val keys: Int?,
    val transactions: List<MembershipTransactionGroupItem>,
    var formattedAmount : String? = null
)
