package com.norralix.android.rewards.model

import com.norralix.android.networking.model.SuperGraphResponse

/**
 * Top level model for [SuperGraphResponse] class
 */
class RewardsCheckIn : SuperGraphResponse<RewardsCheckInResponse>()
