package app.callbacks

import com.norralix.android.profile.model.ProfileLayout

/**
 * Interface representing a contract for fetching a [ProfileLayout].
 */
interface ProfileLayoutFetcher {

    /**
     * Fetches a [ProfileLayout] asynchronously.
     *
     * @param success Callback function to be called when the profile layout is successfully fetched.
     * @param failure Callback function to be called when an error occurs during the fetch operation.
     */
    fun fetchProfileLayout(success: (ProfileLayout) -> Unit, failure: () -> Unit)
}
