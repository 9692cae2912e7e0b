/*
 * Specialises the generic SuperGraphResponse with MembershipLevelsResponse as its type argument.
 */
package com.norralix.android.account.membership.model

import com.norralix.android.networking.model.SuperGraphResponse

class MembershipLevels : SuperGraphResponse<MembershipLevelsResponse>()
