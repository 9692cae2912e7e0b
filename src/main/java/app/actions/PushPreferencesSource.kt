/*
 * Contract for loaders that report push preferences, or null, through a callback.
 */
package app.actions

import com.norralix.android.settings.model.PushPreferences

/**
 * Fetches push preferences.
 */
interface PushPreferencesSource {
    fun fetchPushPreferences(callback: (PushPreferences?) -> Unit)
}
