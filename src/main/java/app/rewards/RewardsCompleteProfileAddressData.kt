/*
 * Serializable address record where addressType and isPrimaryAddress are required and every other
 * field may be null.
 */
package app.rewards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norralix.android.rewards.RewardsCompleteProfileAddressData")
data class RewardsCompleteProfileAddressData(
    val addressLine1: String?,
    val addressLine2: String?,
    val addressType: String,
    val city: String?,
    val country: String?,
    val isPrimaryAddress: Boolean,
    val province: String?,
    val postCode: String?
)
