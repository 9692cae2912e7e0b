/*
 * Serializable profile-completion payload grouping an address, a birthday and a phone, each
 * nullable independently of the others.
 */
package app.rewards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norralix.android.rewards.RewardsCompleteProfileData")
data class RewardsCompleteProfileData(
    val address: RewardsCompleteProfileAddressData?,
    val birthday: RewardsCompleteProfileBirthdayData?,
    val phone: String?
)
