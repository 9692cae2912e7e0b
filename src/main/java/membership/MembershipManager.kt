/*
 * Keeps the signed-in user's membership in one state flow and exposes it through callbacks,
 * suspend calls and property getters. getMembership and getRewardsPageContent launch
 * getMembershipSync on the main scope. It switches to the IO dispatcher and answers a logged-out
 * user with an empty success. Inside the cache window it returns the cached response; otherwise
 * concurrent callers share one in-flight repository request. A successful response goes through
 * handleMembershipResponse, which stamps lastFetchTime, updates the state and stores the tier in
 * preferences, while a failure or logout clears all of that through resetMembershipState.
 */
package membership

import account.login.AccountRestClient
import app.core.AppPreferences
import app.mapping.RemoteConfig
import app.rewards.RewardsCompleteProfileData
import app.rewards.RewardsKeyState
import app.session.CredentialsStore
import settings.NNSettings
import usecase.FetchWalletTokenUseCase
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.account.membership.model.Membership
import com.norralix.android.account.membership.model.MembershipResponseParent
import com.norralix.android.account.membership.model.MembershipTier
import com.norralix.android.account.membership.model.MembershipTierMapping
import com.norralix.android.account.model.MembershipFetchResponse
import com.norralix.android.account.login.model.IsUserLoggedInNorralixPlus
import com.norralix.android.profile.model.GoogleWalletPayload
import com.norralix.android.rewards.model.RewardsCustomerData
import com.norralix.android.rewards.model.RewardsCustomerUpdateDetails
import com.norralix.android.rewards.model.RewardsPageContentData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

object MembershipManager : CoroutineScope {

    /**
     * MainScope runs launched coroutines on the main dispatcher under a supervisor job, so the
     * callbacks in fetchMembership are invoked on the main thread.
     */
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    val repository = MembershipRepository.getInstance()

    /** The manager itself, for callers that reach it as `MembershipManager.instance`. */
    @JvmField
    val instance: MembershipManager = this

    private val fetchWalletToken = FetchWalletTokenUseCase()

    private val _state = MutableStateFlow(MembershipState())
    private val state: StateFlow<MembershipState> = _state.asStateFlow()

    private var getMembershipRequired = false

    /**
     * Window in milliseconds during which getMembershipSync returns the cached response instead of
     * calling the repository; it is measured from lastFetchTime.
     */
    val cacheTime: Long = NNSettings.NNSettingsLong("MembershipStatusCallCacheTime")
    val refetchLimit: Int = NNSettings.NNSettingsInt("MembershipStatusCallRefetchLimit", 3)
    val refetchDelay: Long = NNSettings.NNSettingsLong("MembershipStatusCallRefetchDelay", 3000L)

    /**
     * The in-flight request shared by concurrent getMembershipSync calls; it is set and cleared
     * only inside blocks synchronized on the manager.
     */
    @Volatile
    private var pendingFetch: Deferred<MembershipFetchResponse?>? = null

    /**
     * Zero after a reset, so the next getMembershipSync sees the cache as expired whenever
     * cacheTime is smaller than the current epoch time.
     */
    @Volatile
    private var lastFetchTime: Long = 0L

    /** The user's valid Norralix+ subscription, set by the logged-in check; null when there is none. */
    var norralixPlusSubscription: IsUserLoggedInNorralixPlus? = null

    /**
     * Each change is made with copy inside _state.update, so collectors of the flow always receive
     * a whole snapshot.
     */
    data class MembershipState(
        val isLoading: Boolean = false,
        val tiers: List<MembershipTier>? = null,
        val response: MembershipResponseParent? = null,
        val renewalDate: String? = null,
        val tierMapping: MembershipTierMapping? = null
    )

    fun setGetMembershipRequired() {
        getMembershipRequired = true
    }

    fun checkIn(checkInToken: String, randomId: String, callback: (String?) -> Unit) {
        repository.checkIn(checkInToken, randomId, callback)
    }

    suspend fun completeProfile(profile: RewardsCompleteProfileData): SyncResponse<RewardsCustomerUpdateDetails> {
        // Details that cannot be serialised are reported as a failure.
        return repository.updateCustomerProfile(profile)
            ?: SyncResponse.Failure(IllegalArgumentException("Profile details could not be serialised"), mapOf(), SyncResponse.DEFAULT_FAILURE_STATUS)
    }

    fun getCustomerDetails(callback: (RewardsCustomerData?) -> Unit) {
        repository.getCustomerDetails(callback)
    }

    /**
     * The argument is a settings key, not a pattern: the pattern is looked up first, and any
     * failure, such as an invalid pattern, yields null.
     */
    fun getFormattedMembershipDate(date: Date, membershipDateFormat: String): String? =
        try {
            SimpleDateFormat(NNSettings.NNSettingsString(membershipDateFormat), Locale.UK).format(date)
        } catch (exception: Exception) {
            null
        }

    /**
     * The callback gets true for every Success, which includes the logged-out case and a cached
     * answer, not only a fresh fetch.
     */
    fun getMembership(forceRefresh: Boolean = false, callback: ((Boolean) -> Unit)? = null) {

        val onResult: (MembershipFetchResponse) -> Unit = { result ->
            callback?.invoke(result is MembershipFetchResponse.Success)
        }

        fetchMembership(forceRefresh, onResult)
    }

    // Runs getMembershipSync in this scope and passes the result on.
    private fun fetchMembership(forceRefresh: Boolean, onResult: (MembershipFetchResponse) -> Unit) {
        var response: MembershipFetchResponse = MembershipFetchResponse.Failure

        // getMembershipSync does its work on IO but resumes here, so onResult runs on the main
        // thread.
        launch {
            response = getMembershipSync(forceRefresh)
            onResult(response)
        }
    }

    /**
     * Empty input returns null without parsing, and a parse failure also yields null, which
     * handleMembershipResponse turns into a null renewal date.
     */
    fun getMembershipDate(input: String): Date? =
        if (input.isEmpty()) null else try {
            SimpleDateFormat(NNSettings.NNSettingsString("MembershipSinceDateInputFormat"), Locale.UK).parse(input)
        } catch (exception: Exception) {
            null
        }

    fun getMembershipState() = state.value

    fun getMembershipStateFlow() = state

    /** The current state, for callers that read it as a property. */
    val membershipState: MembershipState
        /**
         * The distinct JVM name keeps this getter from clashing with the getMembershipState()
         * function, which has the same JVM signature.
         */
        @JvmName("membershipStateValue") get() = getMembershipState()

    val membershipStateFlow: StateFlow<MembershipState>
        @JvmName("membershipStateFlowValue") get() = getMembershipStateFlow()

    suspend fun getMembershipSync(forceRefresh: Boolean = false): MembershipFetchResponse {
        return withContext(Dispatchers.IO) {

            // Logging out clears the state and stored tier, and callers still receive a success
            // with no data.
            if (!AccountRestClient.userLoggedIn) {
                resetMembershipState()
                return@withContext MembershipFetchResponse.Success(null)
            }

            val now = System.currentTimeMillis()
            // Example: with cacheTime 60000 and lastFetchTime 1000000, now 1050000 gives 990000,
            // not greater, so the cache is served; now 1061000 gives 1001000, so a fetch starts.
            val isCacheExpired = (now - cacheTime) > lastFetchTime
            val shouldFetch = forceRefresh || isCacheExpired

            if (shouldFetch) {
                // Read without the lock; the lock below decides whether this snapshot is still the
                // current request.
                val existing = pendingFetch

                // Reuse a request that is already running
                if (existing != null) {
                    val result = existing.await()
                    // A null or absent result falls through, so this caller starts or joins a
                    // newer request below.
                    if (result != null) return@withContext result
                }

                // A pendingFetch other than the one just awaited was started by another caller and
                // is reused; otherwise a new async is created as a child of this call's
                // withContext scope, on IO, and stored.
                val fetch = synchronized(this@MembershipManager) {
                pendingFetch?.takeIf { it !== existing } ?: this.async {

                    val response = repository.getMembershipSync()

                    when (response) {
                        is SyncResponse.Success -> {
                            val data = response.response
                            // A success without a parent is still a success: the state is emptied
                            // of tier data and callers receive a null response.
                            val membershipResponseParent: MembershipResponseParent? = data.data?.parent

                            handleMembershipResponse(membershipResponseParent)

                            MembershipFetchResponse.Success(response = membershipResponseParent)
                        }

                        is SyncResponse.Failure -> {
                            // Clearing lastFetchTime here makes the next call fetch again instead
                            // of serving stale data.
                            resetMembershipState()
                            MembershipFetchResponse.Failure
                        }
                    }
                }.also { pendingFetch = it }
                }

                val result = fetch.await()

                // Compared by identity so a newer request stored by another caller is not dropped.
                synchronized(this@MembershipManager) { if (pendingFetch === fetch) pendingFetch = null }

                return@withContext result ?: MembershipFetchResponse.Failure
            } else {
                // Within the cache window the stored response is returned without any network
                // call.
                return@withContext MembershipFetchResponse.Success(response = getMembershipState().response)
            }
        }
    }

    fun getMembershipTier(): String? = getMembershipState().response?.currentTier?.tier?.name

    /** The current tier name, for callers that read it as a property. */
    val membershipTier: String?
        @JvmName("membershipTierValue") get() = getMembershipTier()

    /**
     * The current sequence id is saved before the result is chosen. Example: stored -1 gives
     * WELCOME, stored 1 with current 3 gives TIER, and stored 3 with current 3 gives null, so a
     * repeat call returns null.
     */
    fun getOnLoadBottomSheetType(): RewardsKeyState? {

        val sequenceId = getMembershipState().response?.currentTier?.tier?.sequenceId

        return if (sequenceId != null) {

            val membershipLevelId = sequenceId

            val storedMembershipLevelId = AppPreferences.getInt("membershipLevelId")

            AppPreferences.putInt("membershipLevelId", membershipLevelId)

            when {
                storedMembershipLevelId == -1 -> RewardsKeyState.WELCOME
                storedMembershipLevelId in 1 until membershipLevelId -> RewardsKeyState.TIER
                else -> null
            }

        } else {

            // With no tier in the state, the stored id is removed, so the next tier seen is
            // compared against no saved level.
            AppPreferences.remove("membershipLevelId")

            null
        }
    }

    fun getRenewalDate(): String? = getMembershipState().renewalDate

    fun getRewardsPageContent(callback: (RewardsPageContentData?, RewardsCustomerData?) -> Unit) {

        val onResult: (MembershipFetchResponse) -> Unit = { result ->

            val data = (result as? MembershipFetchResponse.Success)?.response

            // The page content is asked for the member's level (a null level is sent as "0"),
            // then handed on together with the customer details.
            repository.getRewardsPageContent(data?.currentTier?.tier?.sequenceId?.toString()) { content ->
                repository.getCustomerDetails { customerData -> callback.invoke(content, customerData) }
            }
        }

        // Forced refresh, so the page content is always requested for a freshly fetched tier.
        fetchMembership(true, onResult)
    }

    fun joinMembership(callback: ((Boolean) -> Unit)? = null) {

        // Success is judged only by the repository returning a non-null result.
        repository.joinMembership { result -> callback?.invoke(result != null) }
    }

    fun leaveMembership(callback: ((Boolean) -> Unit)?) {

        repository.leaveMembership { result -> callback?.invoke(result) }
    }

    /**
     * Only the response fields are cleared; isLoading and tiers are left as they were.
     */
    fun resetMembershipState() {
        _state.update {
            it.copy(
                response = null,
                renewalDate = null,
                tierMapping = null,
            )
        }

        lastFetchTime = 0L

        // Removing both keys lets a later tier trigger the wallet token request and the bottom
        // sheet logic again.
        AppPreferences.remove("membershipLevel")
        AppPreferences.remove("membershipLevelId")
    }

    private fun handleMembershipResponse(membershipResponseParent: MembershipResponseParent?) {
        val tierKey = membershipResponseParent?.currentTier?.tier?.name

        // A tier name missing from the remote map gives a null mapping, which also skips the
        // wallet token request.
        val tierMapping = tierKey?.let { key ->
            RemoteConfig.map<String, MembershipTierMapping>("UnlockedTierMapping")[key]
        }

        // Stamped on every successful response, including one without a parent, so the cache
        // window starts here.
        lastFetchTime = System.currentTimeMillis()

        _state.update {
            it.copy(
                renewalDate = membershipResponseParent?.renewsAt?.let { renewedDate -> getMembershipDate(renewedDate)?.let { date -> getFormattedMembershipDate(date, "MembershipRenewDateOutputFormat") } },
                tierMapping = tierMapping,
                response = membershipResponseParent
            )
        }

        // Only a non-empty tier name that differs from the stored one passes, so the wallet token
        // request runs once per tier change.
        val tierName = membershipResponseParent?.currentTier?.tier?.name
            ?.takeIf { it.isNotEmpty() && it != AppPreferences.getString("membershipLevel") }

        tierName?.let {
            AppPreferences.putString("membershipLevel", it)

            // The payload uses the mapping id as the status, and the joined first and last names
            // are trimmed so a blank part leaves no outer space.
            tierMapping?.id?.let { tierId ->

                fetchWalletToken.invoke(
                    GoogleWalletPayload(
                        email = CredentialsStore.loadUsername(),
                        customerName = "${CredentialsStore.loadFirstName()} ${CredentialsStore.loadLastName()}".trim(),
                        membershipStatus = tierId,
                        generatePass = false,
                    )
                )
            }
        }
    }
}
