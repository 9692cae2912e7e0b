package views.composable

/** How a banner card shows its image: above the text or filling the card. */
enum class CardImageMode {
    UPPER,
    FULL
}
