package rewards.composable

/** The colours of the tier benefits cards: dark text on a light background, or the reverse. */
enum class BenefitsTheme {
    DARK_ON_LIGHT,
    LIGHT_ON_DARK,
}
