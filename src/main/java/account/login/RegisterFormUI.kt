/*
 * Renders the registration form by extending the default form UI and changing two things: some row
 * types and the section header. CustomRow checks each row's type string, draws the read-only email
 * field or the password criteria for the two types it knows, and passes every other type to the
 * parent. HeaderRenderer reads the section name as JSON header details and shows the title and
 * optional subtitle as setting strings. The email comes from the constructor, so one instance
 * always shows the same address.
 */
package account.login

import addressform.DefaultFormUI
import addressform.FormViewModel.FormEvent
import addressform.FormViewModel.FormsViewModelState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import com.cyrolor.framework.nnforms.form.model.CustomFormValues
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.norralix.android.forms.model.FormsHeaderDetails
import forms.composable.FormUneditableField
import settings.compose.rememberSettingString
import storage.JsonMapper
import views.composable.PasswordCriteria

class RegisterFormUI(formUIState: FormsViewModelState, private val email:String): DefaultFormUI(formUIState) {
    @Composable
    override fun CustomRow(
        row: FormRow,
        formData: Map<String, CustomFormValues>,
        formErrors: Map<String, String>,
        isLast: Boolean,
        onEvent: (FormEvent) -> Unit
    ) {
        // The type strings must match exactly. Any unmatched type, including a misspelled one,
        // falls through to the parent's rendering with the same arguments.
        when (row.type) {
            "UNEDITABLETEXT" -> GetUneditableText(row.label)
            "PASSWORDCRITERIA" -> {
                PasswordCriteria(row)
            }
            else -> super.CustomRow(row, formData, formErrors, isLast, onEvent)
        }
    }

    @Composable
    override fun HeaderRenderer(sectionName: String) {
        // The section name is parsed as JSON, not used as display text. If the mapper returns
        // null, the composable returns before drawing anything, so that section gets no header.
        val headerInfo = JsonMapper.`object`(sectionName, FormsHeaderDetails::class.java) ?: return
        Column(
            Modifier.padding(16.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            // The title and subtitle are setting keys resolved through rememberSettingString, not
            // literal text.
            Text(text = rememberSettingString(key = headerInfo.titleSettingKey), style = AppTypography.typography.h2)

            // The title is always drawn. The subtitle is drawn only when its key is non-empty, so
            // an empty key skips the text instead of looking it up.
            if (headerInfo.subtitleSettingKey.isNotEmpty()) {
                Text(text = rememberSettingString(key = headerInfo.subtitleSettingKey), style = AppTypography.typography.body1)
            }
        }
    }

    @Composable
    private fun GetUneditableText(text: String){
        Box(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 12.dp, end = 16.dp), contentAlignment = Alignment.TopStart) {
            // The row label becomes the field's label, but the value shown is the email passed to
            // this class, not anything from the form data. The test tag is fixed, so every such
            // row shares it.
            FormUneditableField(text = email, label = text, modifier = Modifier.padding(top = 12.dp), testTag = "LOGIN_EMAIL_ADDRESS_ENTRY")
        }
    }
}
