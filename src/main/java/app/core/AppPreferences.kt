/*
 * Exposes static get, put and remove calls over the default SharedPreferences, so Kotlin callers
 * and Java callers (via @JvmStatic) use one store. Every put opens a fresh editor and applies it
 * asynchronously.
 */
package app.core

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import session.AppContextHolder

/**
 * Thin wrapper around the default app SharedPreferences.
 */
object AppPreferences {

    /**
     * Resolved once, when the object is first touched, so AppContextHolder.context must already be
     * set by then.
     */
    private val prefs: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(
            AppContextHolder.context
        )

    @JvmStatic
    fun contains(key: String, ): Boolean
        { return prefs.contains(key) }

    /**
     * Returns a new editor whose changes stay pending until the caller commits or applies them.
     */
    @JvmStatic
    fun edit(): SharedPreferences.Editor
        { return prefs.edit() }

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean
        { return prefs.getBoolean(key, default) }

    @JvmStatic
    fun getInt(key: String, default: Int = -1,): Int
        { return prefs.getInt(key, default) }

    @JvmStatic
    fun getLong(key: String, default: Long): Long
        { return prefs.getLong(key, default) }

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, default: String = ""): String
        { return prefs.getString(key, default) ?: default }

    @JvmStatic
    fun getStringSet(key: String, default: Set<String?> = emptySet(),): Set<String?>?
        { return prefs.getStringSet(key, default) ?: default }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean): Unit
        { edit().putBoolean(key, value).apply() }

    @JvmStatic
    fun putInt(key: String, value: Int): Unit
        { edit().putInt(key, value).apply() }

    @JvmStatic
    fun putLong(key: String, value: Long): Unit
        { edit().putLong(key, value).apply() }

    @JvmStatic
    fun putString(key: String, value: String?): Unit
        { edit().putString(key, value).apply() }

    @JvmStatic
    fun putStringSet(key: String, value: Set<String?>?): Unit
        { edit().putStringSet(key, value).apply() }

    @JvmStatic
    fun remove(key: String,): Unit
        { edit().remove(key).apply() }
}
