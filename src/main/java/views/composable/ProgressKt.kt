/*
 * Shows a full-screen loading state: a black circular spinner centred in a column, with an
 * optional text label beneath it. The label is displayed exactly as the caller passes it, so any
 * formatting of the percentage is done before this is called. The background is either transparent
 * or the white colour resource.
 */
package views.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.semantics.semantics
import androidx.compose.material.CircularProgressIndicator
import com.norralix.android.R
import app.theme.mText16
import app.theme.typography
import app.util2.then

@Composable
fun Progress(
    isTransparentBackground: Boolean = false,
    loadingPercentage: String? = null,
) {
    Column(
        modifier = Modifier.fillMaxSize()
            .background(
                color = isTransparentBackground.then { Color.Transparent } ?: colorResource(R.color.background_white)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            modifier = Modifier.semantics { },
            color = colorResource(R.color.black)
        )
        // A null label shows nothing. Otherwise the text, for example "45%", sits 4dp below the
        // spinner.
        loadingPercentage?.let { notNullText ->
            Text(
                modifier = Modifier.padding(top = 4.dp),
                text = notNullText,
                style = typography.mText16
            )
        }
    }
}
