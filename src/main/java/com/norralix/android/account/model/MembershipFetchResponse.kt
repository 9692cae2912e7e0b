/*
 * Models a membership fetch outcome: Success carries a possibly null response, and Failure carries
 * nothing.
 */
package com.norralix.android.account.model

import com.norralix.android.account.membership.model.MembershipResponseParent

sealed interface MembershipFetchResponse {

    data class Success(val response: MembershipResponseParent?) : MembershipFetchResponse
    data object Failure : MembershipFetchResponse
}
