/*
 * Fixes SuperGraphResponse's type parameter to MembershipTiersResponse, so the tiers reply has a
 * concrete class.
 */
package com.norralix.android.account.membership.model

import com.norralix.android.networking.model.SuperGraphResponse

class MembershipTiers : SuperGraphResponse<MembershipTiersResponse>()
