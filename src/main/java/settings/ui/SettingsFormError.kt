package settings.ui

/** A field of the edit details form that failed its check. */
enum class SettingsFormError {
    FIRSTNAME,
    LASTNAME,
}
