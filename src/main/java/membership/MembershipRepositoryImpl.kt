/*
 * Wraps the membership and rewards requests. Most methods build an SFGraphRequestBuilder with a
 * named query and optional placeholder replacements. They then either map the response data into a
 * callback through listener and errorListener, or return a SyncResponse from a suspending sync
 * call. Error paths give callbacks null, an empty list or false. The rewards page content request
 * goes through SFRequest with an apiKey instead.
 */
package membership

import app.graph.SFGraphRequestBuilder
import app.rewards.RewardsCompleteProfileData
import app.session.CredentialsStore
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.SFRequest
import com.norralix.android.account.membership.model.JoinMembership
import com.norralix.android.account.membership.model.LeaveMembership
import com.norralix.android.account.membership.model.Membership
import com.norralix.android.account.membership.model.MembershipResponseParent
import com.norralix.android.account.membership.model.MembershipTier
import com.norralix.android.account.membership.model.MembershipTiers
import com.norralix.android.rewards.model.RewardsCheckIn
import com.norralix.android.rewards.model.RewardsCustomerData
import com.norralix.android.rewards.model.RewardsCustomerDetails
import com.norralix.android.rewards.model.RewardsCustomerUpdateDetails
import com.norralix.android.rewards.model.RewardsPageContentData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class MembershipRepositoryImpl : MembershipRepository {
    fun checkIn(
        checkInToken: String,
        randomId: String,
        callback: (response: String?) -> Unit
    ) {
        // The token and random id replace the {TOKEN} and {RANDOM_ID} placeholders. The callback
        // gets the experience name, or null on error or when any step of the data chain is null.
        SFGraphRequestBuilder.init(RewardsCheckIn::class.java)
            .query("SuperGraphRewardsCheckInMutation")
            .replacements(mapOf("{TOKEN}" to checkInToken, "{RANDOM_ID}" to randomId))
            .listener { response -> callback(response.data?.checkInData?.experience?.name) }
            .errorListener { callback(null) }
            .go()
    }

    fun getCustomerDetails(callback: (response: RewardsCustomerData?) -> Unit) {
        // No request is sent when the stored user id is empty or only whitespace, and the callback
        // gets null.
        if (CredentialsStore.loadUserId().isBlank()) {
            callback(null)
            return
        }

        SFGraphRequestBuilder.init(RewardsCustomerDetails::class.java)
            .query("SuperGraphCustomerQuery")
            .listener { response -> callback(response.data?.customerData) }
            .errorListener { callback(null) }
            .go()
    }

    suspend fun getMembershipSync(): SyncResponse<Membership> {
        // The SyncResponse is returned without mapping, so callers inspect it for success
        // themselves.
        return SFGraphRequestBuilder.init(Membership::class.java).query("SuperGraphMembershipGetQuery").sync()
    }

    fun getMembershipTiers(callback: (response: List<MembershipTier>) -> Unit) {
        // A missing tiers list and a failed request both produce an empty list, so callers cannot
        // tell them apart.
        SFGraphRequestBuilder.init(MembershipTiers::class.java)
            .query("SuperGraphMembershipTiersGetQuery")
            .listener { response -> callback(response.data?.tiers.orEmpty()) }
            .errorListener { callback(emptyList()) }
            .go()
    }

    fun getRewardsPageContent(
        level: String?,
        callback: (response: RewardsPageContentData?) -> Unit
    ) {
        // A null level is sent as the string "0" in the {LEVEL} placeholder.
        SFRequest.init(RewardsPageContentData::class.java)
            .apiKey("APIGetRewardsPageContent")
            .replacement("{LEVEL}", level ?: "0")
            .listener { response -> callback(response) }
            .errorListener { callback(null) }
            .go()
    }

    fun joinMembership(callback: (response: MembershipResponseParent?) -> Unit) {
        // The callback gets the parent object from the response data, or null on error or when the
        // data is missing.
        SFGraphRequestBuilder.init(JoinMembership::class.java)
            .query("SuperGraphMembershipJoinMutation")
            .listener { response ->
                callback(
                    response.data?.parent
                )
            }
            .errorListener { callback(null) }
            .go()
    }

    fun leaveMembership(callback: (response: Boolean) -> Unit) {
        // Any response that reaches the listener counts as true whatever it contains, and only the
        // error path gives false.
        SFGraphRequestBuilder.init(LeaveMembership::class.java)
            .query("SuperGraphMembershipLeaveMutation")
            .listener { callback(true) }
            .errorListener { callback(false) }
            .go()
    }

    // Returns null when the profile details cannot be serialised.
    suspend fun updateCustomerProfile(details: RewardsCompleteProfileData): SyncResponse<RewardsCustomerUpdateDetails>? =
        withContext(Dispatchers.IO) {
            // Only serialisation failures are caught, so exceptions thrown by the sync request
            // itself reach the caller.
            try {
                // Defaults are encoded, so fields left at their default values still appear in the
                // JSON placed into {INPUT}.
                val input = Json { encodeDefaults = true }.encodeToString(details)
                SFGraphRequestBuilder.init(RewardsCustomerUpdateDetails::class.java)
                    .query("SuperGraphCustomerUpdateDetailsMutation")
                    .replacements(mapOf("{INPUT}" to input))
                    .sync()
            } catch (e: SerializationException) {
                null
            }
        }

}
