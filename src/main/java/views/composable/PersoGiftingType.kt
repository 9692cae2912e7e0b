package views.composable

/** Whether a product's message sheet is for personalisation or for a gift message. */
enum class PersoGiftingType {
    PERSONALISATION,
    GIFTING
}
