package app.session

import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.compose.extensions.appContext
import app.tracking.AnalyticsTrackingDelegate
import storage.JsonMapper

object ObjectPreferences {

    /** The store itself, for callers (Java too) that write ObjectPreferences.instance. */
    @JvmField
    val instance: ObjectPreferences = this

    /**
     * Method that returns an object from Shared preferences using its key
     * @param key the key for the desired preference
     */
    fun <T> getObject(key: String, clazz: Class<T>): T? {
        val prefs = PreferenceManager.getDefaultSharedPreferences(appContext())

        // An absent key returns null without parsing or logging.
        if (!prefs.contains(key)) return null

        try {
            val jsonString = prefs.getString(key, "") ?: ""

            return JsonMapper.objectOrThrow(jsonString, clazz)
        }
        catch (e: Exception) {
            // A stored value that fails to parse is logged and deleted, so later reads return null
            // instead of failing again.
            AnalyticsTrackingDelegate.instance.logException("invalid_prefs_object", e)
            prefs.edit {
                remove(key)
            }

            return null
        }
    }

    /**
     * Method that stores the object in Shared preferences.
     * @param key the key for the desired preference
     * @param any the object to be stored
     */
    fun storeObject(key: String, any: Any) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(appContext())
        prefs.edit {
            // Overwrites any value already stored under the key.
            putString(key, JsonMapper.string(any))
        }
    }
}
