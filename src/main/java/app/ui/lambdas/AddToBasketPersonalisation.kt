/*
 * Holds a personalisation's message, colour and font, each defaulting to empty.
 */
package app.ui.lambdas

data class AddToBasketPersonalisation(
    val message: String = "",
    val colour: String = "",
    val font: String = ""
)
