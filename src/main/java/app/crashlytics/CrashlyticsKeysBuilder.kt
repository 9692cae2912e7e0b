/*
 * Gathers Boolean and String custom keys into one Crashlytics CustomKeysAndValues builder.
 */
package app.crashlytics

import com.google.firebase.crashlytics.CustomKeysAndValues

class CrashlyticsKeysBuilder {
    private val builder = CustomKeysAndValues.Builder()
    /**
     * Called by setCustomKeys once the init block has added every key.
     */
    internal fun build(): CustomKeysAndValues = builder.build()
    fun key(key: String, value: Boolean) { builder.putBoolean(key, value) }
    fun key(key: String, value: String) { builder.putString(key, value) }
}
