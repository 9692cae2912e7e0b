/*
 * Wraps composable content in a Material theme built from a light palette whose primary is the
 * app's primary colour, together with the typography and shapes values.
 */
package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

private val lightColors = lightColors(
    primary = primaryColour
)

@Composable
fun BaseTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = lightColors,
        typography = typography,
        shapes = shapes,
        content = content
    )
}
