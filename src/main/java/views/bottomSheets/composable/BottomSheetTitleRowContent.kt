/*
 * Renders a bottom sheet title string as a Compose Text, in a form that can serve as
 * AnimatedContent content because the class implements the composable AnimatedContentScope
 * function type. The constructor fixes the style, color and alignment, and each invocation draws
 * only the text it receives.
 */
package views.bottomSheets.composable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.typography
import tagging.ComposableTag

internal class BottomSheetTitleRowContent(
    private val style: TextStyle?,
    private val color: Color,
    private val centered: Boolean,
) : @Composable AnimatedContentScope.(String) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, text: String) {
        // Alignment is computed once and kept for the lifetime of this composition
        val textAlign = remember { if (centered) TextAlign.Center else TextAlign.Start }
        // A null style falls back to typography.h1, and color always replaces the style's own
        // color, so a red style passed with blue renders blue.
        Text(
            text = text,
            modifier = Modifier
                .then(ComposableTag.of("BottomSheetContentTitleRow__pzL6y0\$lambda\$1\$1"))
                .padding(top = 8.dp),
            textAlign = textAlign,
            style = (style ?: typography.h1).copy(color = color)
        )
    }
}
