/*
 * Reuses AddressFormUi for the rewards complete-profile form and overrides two of its drawing
 * hooks: date rows and the manual-address toggle. Every other row is drawn as the base class draws
 * it. The form and address states and onAddressEvent are passed straight to the base class. Edits
 * therefore reach the same form and address event handlers as any other address form.
 */
package com.norralix.android.rewards

import addressform.AddressFormAction
import addressform.AddressFormUIState
import addressform.FormViewModel
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.address.form.AddressFormUi
import app.compose.extensions.noRippleClickable
import app.theme.LText18
import app.theme.typography
import com.cyrolor.framework.nnforms.form.model.CustomFormValues
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.norralix.android.rewards.model.RewardsPageCompleteProfile

/**
 * Renderer of the rewards complete-profile form (CompleteProfileFormUI): the address form's rows,
 * the birthday as a text field (ddMMyyyy, which RewardsViewModel checks) and the manual-address
 * link.
 */
internal class CompleteProfileTopContent(
    private val profile: RewardsPageCompleteProfile?,
    formUIState: FormViewModel.FormsViewModelState,
    addressFormUIState: AddressFormUIState,
    private val onAddressEvent: (AddressFormAction) -> Unit,
    private val callback: (RewardsSideEffect) -> Unit
) : AddressFormUi(formUIState, addressFormUIState, onAddressEvent) {

    /**
     * Date rows are drawn by the base GetEditText with the same arguments, so the date is typed
     * and reported like any text row, with no picker.
     */
    @Composable
    override fun GetEditDate(
        row: FormRow,
        formData: Map<String, CustomFormValues>,
        formErrors: Map<String, String>,
        isLast: Boolean,
        onEvent: (FormViewModel.FormEvent) -> Unit
    ) = GetEditText(row, formData, formErrors, isLast, onEvent)

    /**
     * The row's placeHolder text is used as the link label. Whether the manual fields show is
     * decided by whoever handles ToggleFormFields.
     */
    @Composable
    override fun ManualAddressToggle(row: FormRow) {
        // The clickable comes after the padding, so only the text area inside the 16dp by 12dp
        // padding takes the tap.
        Text(
            text = row.placeHolder,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 12.dp)
                .noRippleClickable { onAddressEvent(AddressFormAction.ToggleFormFields) },
            style = typography.LText18.copy(textDecoration = TextDecoration.Underline)
        )
    }
}
