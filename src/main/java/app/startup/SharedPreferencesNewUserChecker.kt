/*
 * Persists the new-user flag in its own preferences file. The flag is seeded once from a legacy
 * preferences marker, then read and cleared on demand.
 */
package app.startup

import android.content.Context
import android.content.SharedPreferences
import logging.Logger

class SharedPreferencesNewUserChecker(
    private val prefs: SharedPreferences,
    private val legacyPrefsProvider: () -> SharedPreferences
) : NewUserChecker {

    constructor(context: Context) : this(
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
        legacyPrefsProvider = { context.legacySharedPreferences() }
    )

    /**
     * Seeding happens only while the key is absent, so later instances keep the stored value. A
     * missing legacy marker means the user is new.
     */
    init {
        if (!prefs.contains(KEY_IS_NEW_USER)) {
            val isNew = !legacyPrefsProvider().contains(KEY_LEGACY_NEW_VISITOR_SENT)
            prefs.edit().putBoolean(KEY_IS_NEW_USER, isNew).apply()
            Logger.devLog("dtxLifecycle", "new user check: first evaluation, isNewUser=$isNew (seeded from legacy)")
        }
    }

    /**
     * Defaults to false if the key is missing, although init has already written it.
     */
    override fun isNewUser(): Boolean = prefs.getBoolean(KEY_IS_NEW_USER, false).also {
        Logger.devLog("dtxLifecycle", "new user check: isNewUser=$it")
    }

    override fun markSent() {
        prefs.edit().putBoolean(KEY_IS_NEW_USER, false).apply()
        Logger.devLog("dtxLifecycle", "new user check: flag marked as sent")
    }

    companion object {
        private const val PREFS_NAME = "dynatrace-new-user"
        private const val KEY_IS_NEW_USER = "is_new_user"
        private const val KEY_LEGACY_NEW_VISITOR_SENT = "DTXNewVisitorSent"
    }
}
