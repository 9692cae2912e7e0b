package app.actions

import com.cyrolor.framework.nnnotifications.notifications.model.PushPreferences

/**
 * Fetches push preferences.
 */
interface PushPreferencesSource {
    /**
     * Implementations pass null to the callback when preferences could not be fetched.
     */
    fun fetchPushPreferences(callback: (PushPreferences?) -> Unit)
}
