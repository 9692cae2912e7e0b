/*
 * Marks whether a MembershipTransactionList holds purchase or event transactions.
 */
package com.norralix.android.account.membership.model

enum class MembershipTransactionListType {
    PURCHASE,
    EVENT
}
