/*
 * Returns the stored value for key, or defaultValue when get yields null.
 */
package app.collections

import androidx.datastore.preferences.core.Preferences

fun <T> Preferences.getOrDefault(key: Preferences.Key<T>, defaultValue: T): T =
    get(key) ?: defaultValue
