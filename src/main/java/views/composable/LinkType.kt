package views.composable

/** Colour of a [CtaLink]. */
enum class LinkType {
    BLACK,
    WHITE,
    YELLOW;

    companion object {
        /** The link type named by a link variant from the settings, matched by name ignoring case; null when none. */
        @JvmStatic
        fun toLinkType(variant: String?): LinkType? =
            variant?.trim()?.let { name -> entries.firstOrNull { it.name.equals(name, ignoreCase = true) } }
    }
}
