/*
 * Wraps the settings lookups in Compose functions that cache each value with remember, keyed on
 * the lookup inputs. A recomposition reuses the cached value until one of those inputs changes.
 * Each function returns its preview or default values in inspection mode, without calling the
 * lookup.
 */
package settings.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalInspectionMode
import settings.NNSettingsBool
import settings.NNSettingsColourInt
import settings.NNSettingsInt
import settings.NNSettingsLong
import settings.NNSettingsPlural
import settings.NNSettingsString
import settings.NNSettingsUrl
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf

// region Composable

@Composable
fun rememberSettingUrl(
    key: String,
    default: String? = "",
    settingsNamespace: PersistentMap<String, String> =
        persistentMapOf(),
    preview: String? = default,
): String? {
    if (LocalInspectionMode.current) return preview

    // The URL is looked up again only when key, default or the namespace changes.
    return remember(key, default, settingsNamespace) {
        NNSettingsUrl(key, default, settingsNamespace)
    }
}

@Composable
fun rememberSettingString(
    key: String,
    default: String? = "",
    settingsNamespace: Map<String, String> =
        persistentMapOf(),
    preview: String? = default,
    replacements: Map<String, String> = emptyMap(),
    params: Map<String, String> = emptyMap(),
    substitutions: Map<String, String> = emptyMap(),
): String {
    // A null preview is shown as an empty string.
    if (LocalInspectionMode.current) return preview.orEmpty()

    // The replacements may come under any of the names above; they all fill the namespace.
    val namespace = settingsNamespace + replacements + params + substitutions

    // recompute string when key, default or namespace changes
    return remember(key, default, namespace) {
        // Map plus keeps the right-hand value on a duplicate key, so substitutions override
        // params, params override replacements, and replacements override settingsNamespace.
        NNSettingsString(key, default, namespace)
    }
}

@Composable
fun rememberSettingPlural(
    key: String,
    count: Int,
    default: String? = "",
    defaultOther: String? = "",
    settingsNamespace: PersistentMap<String, String> =
        persistentMapOf(),
): String? {
    // For example, count 1 shows default, while count 2 shows defaultOther; count 1 with a null
    // default also falls back to defaultOther.
    if (LocalInspectionMode.current) return default.takeIf { count == 1 } ?: defaultOther

    // The default texts are not keys here, because the lookup never receives them.
    return remember(key, count, settingsNamespace) {
        NNSettingsPlural(key, count, settingsNamespace)
    }
}

@Composable
fun rememberSettingBool(
    key: String,
    default: Boolean = false,
    preview: Boolean = default,
): Boolean {
    if (LocalInspectionMode.current) return preview

    return remember(key, default) {
        NNSettingsBool(key, default)
    }
}

@Composable
fun rememberSettingInt(
    key: String,
    default: Int = -1,
    preview: Int = default,
): Int {
    if (LocalInspectionMode.current) return preview

    return remember(key, default) {
        NNSettingsInt(key, default)
    }
}

@Composable
fun rememberSettingLong(
    key: String,
    default: Long = -1L,
    preview: Long = default,
): Long {
    if (LocalInspectionMode.current) return preview

    return remember(key, default) {
        NNSettingsLong(key, default)
    }
}

@Composable
fun rememberColor(
    key: String,
    default: Color = Color.Black,
    preview: Color = default,
): Color {
    if (LocalInspectionMode.current) return preview

    return remember(key, default) {
        // The setting is stored as an ARGB int; Color.Black goes in as 0xFF000000, and the result
        // is wrapped back into a Color.
        Color(NNSettingsColourInt(key, default.toArgb()))
    }
}

// endregion
