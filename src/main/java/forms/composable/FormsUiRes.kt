package forms.composable

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.norralix.android.R

/**
 * Shared composable slots for the form fields.
 */
object FormsUiRes {
    /** Trailing icon a form text field shows while in error. */
    val formsLambdaError: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.icn_textfield_error),
            contentDescription = null
        )
    }
}
