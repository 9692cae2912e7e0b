/*
 * Gives a view box's size; an inverted box yields a negative value.
 */
package svg

internal fun Svg.ViewBox.getHeight() = bottom - top

internal fun Svg.ViewBox.getWidth() = right - left
