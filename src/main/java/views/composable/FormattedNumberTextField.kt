/*
 * Renders a single-line outlined text field for entering numbers, styled with the app's
 * typography, large shape and resource colors. The caller owns the text state: it passes the
 * current value in and receives each edit through onValueChange. isError switches on both the
 * trailing error icon and the error border and cursor colors.
 */
package views.composable

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import app.theme.AppTypography as Typography
import app.theme.mText16
import com.norralix.android.R
import forms.composable.FormsUiRes

@Composable
fun FormattedNumberTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeHolderText: String,
    isError: Boolean,
    imeAction: ImeAction,
    onImeAction: KeyboardActionScope.() -> Unit,
    modifier: Modifier = Modifier.Companion,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    // The number keyboard shows the caller's imeAction key, and onNext and onDone both run
    // onImeAction, so pressing that key calls it whether the key is Next or Done.
    // visualTransformation changes only the drawn text, so onValueChange still receives the
    // untransformed input. When isError is false the trailing icon is null, so no icon space is
    // reserved.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = Typography.mText16,
        placeholder = {
            Text(text = placeHolderText)
        },
        trailingIcon = if (isError) FormsUiRes.formsLambdaError else null,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = imeAction
        ),
        keyboardActions = KeyboardActions(
            onNext = onImeAction,
            onDone = onImeAction
        ),
        singleLine = true,
        maxLines = 1,
        shape = MaterialTheme.shapes.large,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            cursorColor = colorResource(R.color.textview_black),
            errorCursorColor = colorResource(R.color.rewards_text_field_error),
            focusedBorderColor = colorResource(R.color.rewards_text_field_focused_border),
            unfocusedBorderColor = colorResource(R.color.textview_form_unfocused_border),
            errorBorderColor = colorResource(R.color.rewards_text_field_error)
        )
    )
}
