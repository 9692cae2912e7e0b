/*
 * Binds SuperGraphResponse to MembershipResponse, giving the membership result its own class.
 */
package com.norralix.android.account.membership.model

import com.norralix.android.networking.model.SuperGraphResponse

class Membership : SuperGraphResponse<MembershipResponse>()
