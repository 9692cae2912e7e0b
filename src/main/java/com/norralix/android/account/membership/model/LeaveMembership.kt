/*
 * Binds SuperGraphResponse to LeaveMembershipResponse, giving the leave result its own class.
 */
package com.norralix.android.account.membership.model

import com.norralix.android.networking.model.SuperGraphResponse

class LeaveMembership : SuperGraphResponse<LeaveMembershipResponse>()
