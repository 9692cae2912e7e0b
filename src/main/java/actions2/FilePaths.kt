/*
 * Holds fixed file locations for cached JSON data and forms, built from the application context
 * when the object is first used. Some paths are formed by appending "/json_cache/..." to filesDir,
 * and others come from jsonFileDir.
 */
package actions2

import app.compose.extensions.appContext
import app.util2.jsonFileDir
import java.nio.charset.StandardCharsets

/**
 * Every value is computed once during object initialisation and never changes afterwards.
 */
object FilePaths {
    val DRAWER_LOCATION = appContext().jsonFileDir("drawer.json")

    /**
     * The charset name string, for APIs that take a name rather than a Charset.
     */
    val UTF_8 = StandardCharsets.UTF_8.name()

    /**
     * Plain string joining, so the result is an absolute path string, not a File.
     */
    val VIEW_TEALIUM_MAPPING_JSON = appContext().filesDir.toString() + "/json_cache/tealiumTrackingMapping.json"

    val COUNTRIES_FILE = appContext().filesDir.toString() + "/json_cache/countries.json"

    val COUNTRIES_MAPPING_FILE = appContext().filesDir.toString() + "/json_cache/countryMapping.json"

    val COUNTRY_CODES = appContext().filesDir.toString() + "/json_cache/countryCodes.json"

    val REGISTRATION_FORM_FILE = appContext().jsonFileDir("forms/registrationForm.json")

    val RESET_PASSWORD_FORM_FILE = appContext().jsonFileDir("forms/resetPasswordForm.json")

    val CHANGE_PASSWORD_FORM_FILE = appContext().jsonFileDir("forms/changePasswordForm.json")

    val SEARCH_FILE = appContext().filesDir.toString() + "/json_cache/search.json"

    val PROFILE_FILE = appContext().filesDir.toString() + "/json_cache/MyProfile.json"

    val SETTINGS_FILE = appContext().filesDir.toString() + "/json_cache/settingsLayout.json"

    val COOKIES_FILE = appContext().filesDir.toString() + "/json_cache/cookies.json"
}
