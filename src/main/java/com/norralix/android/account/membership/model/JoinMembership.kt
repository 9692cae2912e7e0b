/*
 * Binds the generic SuperGraphResponse to JoinMembershipResponse as its payload type.
 */
package com.norralix.android.account.membership.model

import com.norralix.android.networking.model.SuperGraphResponse

class JoinMembership : SuperGraphResponse<JoinMembershipResponse>()
