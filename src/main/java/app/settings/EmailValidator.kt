package app.settings

import com.norralix.android.SFRequest
import com.norralix.android.account.model.ValidateEmail

class EmailValidator {
    operator fun invoke(
        email: String,
        success: (Boolean) -> Unit,
        failure: (() -> Unit)
    ) {
        // The email fills {EMAIL} in the APIValidateEmail request; success gets only userExists,
        // failure gets no detail.
        SFRequest.init(ValidateEmail::class.java)
            .apiKey("APIValidateEmail")
            .replacement("{EMAIL}", email)
            .listener { success(it.userExists) }
            .errorListener { failure() }
            .go()
    }
}
