/*
 * Pairs a substitute text with an output text and an optional action string that defaults to null.
 */
package views.composable

data class ClickableTextData(val substituteText: String, val outputText: String, val action: String? = null)
