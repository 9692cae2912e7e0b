/*
 * Shows snackbar text in avalonDemi16 typography, recoloured white. The caller's modifier is
 * applied first, and the CTA_SNACKBAR_TEXT test tag is added after it.
 */
@file:JvmName("SnackbarContentKt")

package views.composable

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.compose.extensions.testTagModifier
import app.theme.AppTypography
import app.theme.avalonDemi16
import com.norralix.android.R

@Composable
internal fun SnackbarContent(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier.then(testTagModifier(Modifier, "CTA_SNACKBAR_TEXT")),
        style = AppTypography.typography.avalonDemi16
            .copy(color = colorResource(R.color.textview_white))
    )
}
