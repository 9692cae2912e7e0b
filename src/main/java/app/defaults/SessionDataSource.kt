/*
 * Stores one user session in a Preferences DataStore under three keys and reads it back.
 * getSession takes the first emitted snapshot and turns read or mapping failures into null instead
 * of throwing. updateSession either writes all three keys or removes all three, and it logs write
 * exceptions without rethrowing them. Both paths pass the sequence through sanitizeSequence, so
 * any stored or returned sequence lies within 1..999,999,999,999,999.
 */
package app.defaults

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import logging.Logger

internal class SessionDataSource(private val dataStore: DataStore<Preferences>) {

    object SessionKeys {
        val USER_ID_3GEN = stringPreferencesKey("user_id_3gen")
        val SESSION_ID_3GEN = stringPreferencesKey("session_id_3gen")
        val SESSION_SEQ_3GEN = longPreferencesKey("session_seq_3gen")
    }

    internal suspend fun getSession(): UserSession? {
        return dataStore.data.catch { e ->
            Logger.devLog(
                source = "dtxStorage",
                message = "reading data: 3rd-gen session could not be retrieved",
                error = e,
            )
            // Substituting empty preferences means the map below finds no keys and yields null.
            emit(emptyPreferences())
        }.map { prefs ->
            val userId = prefs[SessionKeys.USER_ID_3GEN]
            val sessionId = prefs[SessionKeys.SESSION_ID_3GEN]
            val sequence = prefs[SessionKeys.SESSION_SEQ_3GEN]
            // A session is returned only when all three keys are present, so a partial record
            // counts as not stored. A restored session is always marked active.
            return@map if (userId != null && sessionId != null && sequence != null) {
                UserSession(sessionId, userId, sequence.sanitizeSequence(), true)
            } else {
                Logger.devLog("dtxStorage", "3gen session is not stored")
                null
            }
        }.catch { e ->
            Logger.devLog(
                source = "dtxStorage",
                message = "mapping data: 3rd-gen session could not be retrieved",
                error = e,
            )
            emit(null)
        }.first()
    }

    internal suspend fun updateSession(session: UserSession?) {
        try {
            dataStore.edit { prefs ->
                if (session == null || session == UserSession.DISABLED) {
                    prefs.remove(SessionKeys.USER_ID_3GEN)
                    prefs.remove(SessionKeys.SESSION_ID_3GEN)
                    prefs.remove(SessionKeys.SESSION_SEQ_3GEN)
                } else {
                    prefs[SessionKeys.USER_ID_3GEN] = session.userId
                    prefs[SessionKeys.SESSION_ID_3GEN] = session.sessionId
                    prefs[SessionKeys.SESSION_SEQ_3GEN] = session.sequenceNumber.sanitizeSequence()
                }
            }
            Logger.devLog("dtxStorage", "3rd-gen session is updated: $session")
        } catch (e: Exception) {
            // A failed write is logged here and not rethrown to the caller.
            Logger.devLog("dtxStorage", "3rd-gen session cannot be updated", e)
        }
    }

    /**
     * Caps the sequence number at max 15 digits.
     *
     * Also, when the sequence number is out of range, we restart our sequence number at 1.
     */
    private fun Long.sanitizeSequence(): Long {
        // Values such as 0, any negative number or 1,000,000,000,000,000 fall outside this range
        // and become 1.
        if (this in (1..999_999_999_999_999)) {
            return this
        }

        Logger.devLog("dtxStorage", "session sequence 3gen is out of range and will be reset to 1")
        return 1
    }
}
