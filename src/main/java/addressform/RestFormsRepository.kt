package addressform

import com.cyrolor.framework.nnforms.form.model.FullForm
import com.norralix.android.SFRequest

/**
 * Rest implementation of the [FormsRepository].
 *
 * Uses [SFRequest] to fetch form definition for a given api key.
 */
object RestFormsRepository : FormsRepository {
    /**
     * Entries in subs replace their placeholders, such as {COUNTRY_CODE}; localLocation and
     * lastUpdated are passed to managed.
     */
    override fun fetchForm(
            apiKey: String,
            localLocation: String,
            lastUpdated: Long,
            subs: Map<String, String>,
            success: (FullForm) -> Unit,
            failure: (Throwable) -> Unit
    ) {
        SFRequest
                .init(FullForm::class.java)
                .apiKey(apiKey)
                .replacements(subs)
                .listener(success)
                .errorListener(failure)
                .managed(localLocation, lastUpdated)
                .go()
    }
}
