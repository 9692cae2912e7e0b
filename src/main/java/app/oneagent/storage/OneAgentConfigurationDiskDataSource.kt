/*
 * Stores and reads the agent version as a single string entry in a Preferences DataStore. A read
 * takes only the first snapshot the store emits, and a read error is logged and yields null. A
 * write logs the new value on success, while any exception from editing is logged instead of
 * propagating to the caller.
 */
package app.oneagent.storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import logging.devLog

class OneAgentConfigurationDiskDataSource(
    private val dataStore: DataStore<Preferences>
) {
    object Keys {
        val AGENT_VERSION = stringPreferencesKey("oa_agent_version")
    }

    /**
     * Also returns null when the key was never written.
     */
    suspend fun getVersionOrNull(): String? {
        return dataStore
            .data
            .catch { error ->
                devLog("dtxStorage", "reading data: OneAgent version could not be retrieved", error)
                // Fall back to empty preferences so the version reads as null
                emit(emptyPreferences())
            }
            .map { prefs -> prefs[Keys.AGENT_VERSION] }
            .first()
    }

    suspend fun setVersion(version: String) {
        try {
            dataStore.edit { prefs ->
                prefs[Keys.AGENT_VERSION] = version
            }
            devLog("dtxStorage", "oneAgent version is updated: $version")
        } catch (e: Exception) {
            devLog("dtxStorage", "oneAgent version cannot be updated", e)
        }
    }
}
