/*
 * Draws the header above a dropdown: a standard label that reflects the required and enabled
 * flags, plus optional helper text below it. It is a class implementing a composable function
 * type, so an instance can be passed wherever a composable lambda is expected. All values are
 * fixed when the instance is built.
 */
package forms.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import views.composable.StandardFormLabel

internal class FormDropdownRowContent(
    private val label: String,
    private val helperText: String?,
    private val required: Boolean,
    private val enabled: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.padding(bottom = 4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            StandardFormLabel(
                label = label,
                modifier = Modifier.fillMaxWidth(),
                required = required,
                enabled = enabled,
            )
            // Helper text is shown only when it is non-null and not blank. For example, null or "
            // " draws nothing beneath the label.
            helperText.takeIf { !it.isNullOrBlank() }?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(bottom = 8.dp),
                )
            }
        }
    }
}
