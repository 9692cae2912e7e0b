/*
 * Gives SuperGraphResponse a concrete subclass typed to RewardsCustomerUpdateDetailsResponse.
 */
package com.norralix.android.rewards.model

import com.norralix.android.networking.model.SuperGraphResponse

class RewardsCustomerUpdateDetails: SuperGraphResponse<RewardsCustomerUpdateDetailsResponse>()
