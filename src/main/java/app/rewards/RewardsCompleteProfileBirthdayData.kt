/*
 * Serializable birthday held as separate nullable day, month and year integers, so each part may
 * be absent.
 */
package app.rewards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norralix.android.rewards.RewardsCompleteProfileBirthdayData")
data class RewardsCompleteProfileBirthdayData(
    val date: Int?,
    val month: Int?,
    val year: Int?
)
