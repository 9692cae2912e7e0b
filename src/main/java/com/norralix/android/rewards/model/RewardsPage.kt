/*
 * Typed response binding SuperGraphResponse to a RewardsPageResponse payload.
 */
package com.norralix.android.rewards.model

import com.norralix.android.networking.model.SuperGraphResponse

class RewardsPage : SuperGraphResponse<RewardsPageResponse>()
