package settings.ui

/** The alert the settings page shows. */
enum class ShowAlert {
    DELETE,
}
