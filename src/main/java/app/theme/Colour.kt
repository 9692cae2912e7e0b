/*
 * Colour constants for the theme; the primary and text colours share one opaque ARGB value.
 */
package app.theme

import androidx.compose.ui.graphics.Color

val primaryColour = Color(0xFF212121)

val textViewBlack = Color(0xFF212121)
