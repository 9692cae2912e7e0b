/*
 * Acts as a no-argument submit action. It sets loading, then checks the applied font, colour and
 * text against the criteria and maxLength, raising a flag in errors for each failed check. A font
 * or colour is required only when criteria lists fonts or colours. This code only sets error flags
 * and never clears them, and it calls onSubmit and then onValid only when errors reports no
 * errors.
 */
package views.composable

import androidx.compose.runtime.MutableState
import com.norralix.android.views.model.personalisation.AppliedPersonalisation
import com.norralix.android.views.model.personalisation.PersonalisationCriteria
import app.util2.orZero

class ValidateAndSubmitAction(
    private val criteria: PersonalisationCriteria?,
    private val maxLength: Int,
    private val onSubmit: (AppliedPersonalisation) -> Unit,
    private val onValid: () -> Unit,
    private val loading: MutableState<Boolean>,
    private val applied: MutableState<AppliedPersonalisation>,
    private val errors: MutableState<ErrorState>
): () -> Unit {

    override operator fun invoke() {
        loading.value = true
        // Validate Selected Font
        if (criteria?.fonts != null && applied.value.appliedFont.isNullOrEmpty()) {
            errors.value = errors.value.copy(fontErrorState = true)
        }

        // Validate Selected Colour
        if (criteria?.colours != null && applied.value.appliedColour?.colourName.isNullOrEmpty()) {
            errors.value = errors.value.copy(fontColourErrorState = true)
        }

        // Validate Present Text
        if (applied.value.appliedText?.length.orZero() !in 1..maxLength) {
            errors.value = errors.value.copy(textErrorState = true)
        }

        if (errors.value.hasNoErrors()) {
            onSubmit(applied.value)
            onValid()
        }
    }
}
