package views.composable

/** Outline colour scheme of a [CtaSecondaryButton]; styles other than BLACK and LIGHT_GREY use the white scheme. */
enum class ButtonStyle {
    BLACK,
    GREY,
    LIGHT_GREY,
    WHITE
}
