/*
 * Fills a shared result holder with a membership fetch and hands it to a callback. When
 * MembershipManager has no refetch pending, one fetch runs with the caller's forceRefresh.
 * Otherwise the manager's state is marked loading, the pending flag is cleared and fetches with
 * refresh forced repeat until one succeeds.
 */
package membership

import com.norralix.android.account.model.MembershipFetchResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Fetches the membership once, or, when a refetch is required, retries until a successful
// response arrives or the refetch limit is passed, pausing between attempts.
internal suspend fun getMembershipResponse(resultRef: Ref.ObjectRef<MembershipFetchResponse?>, forceRefresh: Boolean, callback: (MembershipFetchResponse?) -> Unit) {
    if (!MembershipManager.getMembershipRequired) {
        resultRef.element = MembershipManager.getMembershipSync(forceRefresh)
        callback(resultRef.element)
        return
    }
    MembershipManager._mutableState.update { value ->  value.copy(loading = true) }
    var attemptCount = 0
    // The flag is cleared before the loop, so a call that arrives while retries run takes the
    // single-fetch path.
    MembershipManager.getMembershipRequired = false
    // With a limit of 2, up to three attempts run, because attemptCount 0, 1 and 2 all pass this
    // check.
    while (attemptCount <= MembershipManager.getRefetchLimit()) {
        val response = MembershipManager.getMembershipSync(true)
        attemptCount++

        if (response is MembershipFetchResponse.Success && response.response != null) {
            resultRef.element = response
            break
        }
        // There is no pause after the last attempt: with a limit of 2, pauses follow attempts one
        // and two only.
        if (attemptCount <= MembershipManager.getRefetchLimit()) {
            delay(MembershipManager.getRefetchDelay().toDuration(DurationUnit.MILLISECONDS))
        }
    }
    MembershipManager._mutableState.update { it.copy(loading = false) }
    // If every attempt fails, the holder keeps whatever value it had on entry, and the callback
    // receives that value.
    callback(resultRef.element)
}
