/*
 * Fetches a form definition by api key with text substitutions, and reports the result through a
 * success or failure callback.
 */
package addressform

import com.cyrolor.framework.nnforms.form.model.FullForm

interface FormsRepository {
    fun fetchForm(
            apiKey: String,
            localLocation: String = "",
            lastUpdated: Long = 0,
            subs: Map<String, String> = emptyMap(),
            success: (FullForm) -> Unit,
            failure: (Throwable) -> Unit
    )
}
