/*
 * Draws form rows the way the base form UI does, except rows whose type is exactly
 * "PASSWORDCRITERIA", which use the PasswordCriteria composable; every other row goes to the
 * inherited CustomRow with its data, errors, isLast flag and event callback.
 */
package app.account

import androidx.compose.runtime.Composable
import addressform.DefaultFormUI
import addressform.FormViewModel
import com.cyrolor.framework.nnforms.form.model.CustomFormValues
import com.cyrolor.framework.nnforms.form.model.FormRow
import views.composable.PasswordCriteria

class PasswordFormRenderer(formUIState: FormViewModel.FormsViewModelState) : DefaultFormUI(formUIState) {
    @Composable
    override fun CustomRow(
        row: FormRow,
        formData: Map<String, CustomFormValues>,
        formErrors: Map<String, String>,
        isLast: Boolean,
        onEvent: (FormViewModel.FormEvent) -> Unit
    ) {

        // The type check is an exact, case-sensitive string match.
        if (row.type == "PASSWORDCRITERIA"){
            // Only the row is passed, so this row receives no form data, errors, isLast flag or
            // events.
            PasswordCriteria(row = row)
        }
        else{
            super.CustomRow(row, formData, formErrors, isLast, onEvent)
        }
    }
}
