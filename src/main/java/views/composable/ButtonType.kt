package views.composable

/** Colour scheme of a [CtaPrimaryButton]. */
enum class ButtonType {
    YELLOW,
    BLACK,
    WHITE,
    GREY,
    PRIMARY_BLACK,
    SECONDARY_BLACK;

    companion object {
        /**
         * The button type named by a CTA colour from the settings or a module (after the
         * HomepageButtonBackgroundColourMapping lookup), matched by name ignoring case; null when
         * the colour names no type.
         */
        @JvmStatic
        fun toCtaType(colour: String?): ButtonType? =
            colour?.trim()?.let { name -> entries.firstOrNull { it.name.equals(name, ignoreCase = true) } }
    }
}
