package app.currency

import com.norralix.android.currency.model.Language

/**
 * Represents a change to the user's language
 */
class LanguageChange(
    val oldLanguage: Language?,
    val newLanguage: Language?
) {
    /**
     * Determines whether the user's language has changed
     */
    fun hasLanguageChanged(): Boolean {
        // A null old language means none was set yet, so it never counts as a change.
        return oldLanguage != null && oldLanguage != newLanguage
    }

    /**
     * @return  the language change in string format
     */
    override fun toString(): String {
        // A null old code prints as notset; a null new code prints as null.
        return "Old: ${oldLanguage?.languageCode ?: "notset"} - New: ${newLanguage?.languageCode}"
    }
}
