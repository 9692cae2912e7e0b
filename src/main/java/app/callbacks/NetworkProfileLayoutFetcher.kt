/*
 * Implements ProfileLayoutFetcher as a stateless singleton. One request for "AccountProfileFile"
 * sends the parsed ProfileLayout to success and any error to failure, with FilePaths.PROFILE_FILE
 * and "AccountProfileFileDate" passed to managed.
 */
package app.callbacks

import actions2.FilePaths
import settings.NNSettingsInt
import com.norralix.android.SFRequest
import com.norralix.android.profile.model.ProfileLayout

object NetworkProfileLayoutFetcher : ProfileLayoutFetcher {

    override fun fetchProfileLayout(success: (ProfileLayout) -> Unit, failure: () -> Unit) {
        SFRequest.factory.init(ProfileLayout::class.java)
            .apiKey("AccountProfileFile")
            .listener { success(it) }
            .errorListener { failure() }
            .managed(FilePaths.PROFILE_FILE, NNSettingsInt("AccountProfileFileDate"))
            .go()
    }
}
