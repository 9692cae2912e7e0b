package usecase

import com.norralix.android.SFRequest
import com.norralix.android.profile.model.GoogleWalletPayload
import com.norralix.android.profile.model.GoogleWalletResponse

/**
 * Requests the signed Google Wallet pass token (a JWT) for a membership card. The callback gets the
 * token, or null when the request fails, reports success = false or carries no token. Without a
 * callback the request only tells the backend about the member's status (generatePass = false).
 */
class FetchWalletTokenUseCase {

    operator fun invoke(payload: GoogleWalletPayload, callback: ((String?) -> Unit)? = null) {
        SFRequest.init(GoogleWalletResponse::class.java)
            .apiKey("APIGoogleWalletToken")
            .replacements(
                mapOf(
                    "{EMAIL}" to payload.email,
                    "{CUSTOMER}" to payload.customerName,
                    "{MEMBERSHIP_STATUS}" to payload.membershipStatus,
                    "{GENERATE}" to payload.generatePass.toString()
                )
            )
            .listener { response -> callback?.invoke(response.token?.takeIf { response.success }) }
            .errorListener { callback?.invoke(null) }
            .go()
    }
}
