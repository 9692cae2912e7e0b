@file:JvmName("NNSettingsKt")

package settings

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import app.mapping.RemoteConfig
import app.mapping.SettingsManager
import app.network3.ApiKey
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.File
import requests.RequestBuilder

/**
 * Typed access to the settings that [SettingsManager] downloads into the local settings table.
 *
 * A setting is looked up by its name and its type column:
 * "string", "url", "integer" (Int and Long), "boolean", "float", "colour", "plural" not used,
 * "collection" (request collections, JSON) and "json" (lists and objects, JSON text).
 *
 * A missing key (or a value that does not parse) gives the caller's default; the defaults of the
 * defaults are "" for text, -1 for numbers, false for flags, 0 for colours, an empty list for
 * lists and null for objects.
 *
 * Text and URLs go through the caller's substitutions first and then the core substitutions
 * ({VERSION}, {DEVICEID}, ...), as [SettingsManager.getSettingOrDefault] does.
 */
object NNSettings {

    const val TYPE_STRING = "string"
    const val TYPE_URL = "url"
    const val TYPE_INTEGER = "integer"
    const val TYPE_BOOLEAN = "boolean"
    const val TYPE_FLOAT = "float"
    const val TYPE_COLOUR = "colour"
    const val TYPE_COLLECTION = "collection"
    const val TYPE_JSON = "json"

    /** The RemoteConfig reader, for callers that reach it through NNSettings. */
    val delegate: RemoteConfig.Delegate
        get() = RemoteConfig.delegate

    /** The raw stored value, or null when no row of that type and name exists. */
    @JvmStatic
    fun raw(type: String, key: String): String? =
        SettingsManager.getInstance().getSetting(type, key)?.value

    /** Caller substitutions first, then the core ones. Values are used in their text form. */
    @JvmStatic
    fun substitute(text: String, params: Map<String, *>): String {
        val callerMap: Map<String, String> =
            params.entries.associate { (k, v) -> k to (v?.toString() ?: "") }
        val afterCaller = SettingsManager.replaceSubstitutions(text, callerMap)
        return SettingsManager.replaceSubstitutions(afterCaller, SettingsManager.getInstance().coreSubstitutions)
    }

    // region text

    @JvmStatic
    @JvmOverloads
    fun NNSettingsString(key: String, default: String? = "", params: Map<String, *> = emptyMap<String, Any?>()): String =
        substitute(raw(TYPE_STRING, key) ?: default ?: "", params)

    @JvmStatic
    fun NNSettingsString(key: String, params: Map<String, *>): String = NNSettingsString(key, "", params)

    @JvmStatic
    @JvmOverloads
    fun NNSettingsUrl(key: String, default: String? = "", params: Map<String, *> = emptyMap<String, Any?>()): String =
        substitute(raw(TYPE_URL, key) ?: default ?: "", params)

    @JvmStatic
    fun NNSettingsUrl(key: String, params: Map<String, *>): String = NNSettingsUrl(key, "", params)

    /** Java-style names of the same lookups. */
    @JvmStatic
    @JvmOverloads
    fun string(key: String, default: String? = ""): String = NNSettingsString(key, default)

    @JvmStatic
    @JvmOverloads
    fun url(key: String, default: String? = ""): String = NNSettingsUrl(key, default)

    /**
     * A count of 1 reads "<key>_one", any other count "<key>_other" and then "<key>"; "{COUNT}" is
     * replaced with the count. A missing form gives "".
     */
    @JvmStatic
    @JvmOverloads
    fun NNSettingsPlural(key: String, count: Int, params: Map<String, *> = emptyMap<String, Any?>()): String {
        val value = if (count == 1) {
            raw(TYPE_STRING, key + "_one")
        } else {
            raw(TYPE_STRING, key + "_other")
        } ?: raw(TYPE_STRING, key) ?: ""
        return substitute(value, params + ("{COUNT}" to count.toString()))
    }

    // endregion

    // region numbers and flags

    @JvmStatic
    @JvmOverloads
    fun NNSettingsInt(key: String, default: Int = -1): Int =
        raw(TYPE_INTEGER, key)?.trim()?.toIntOrNull() ?: default

    @JvmStatic
    @JvmOverloads
    fun integer(key: String, default: Int = -1): Int = NNSettingsInt(key, default)

    @JvmStatic
    @JvmOverloads
    fun NNSettingsLong(key: String, default: Long = -1L): Long =
        raw(TYPE_INTEGER, key)?.trim()?.toLongOrNull() ?: default

    /** "true" (any case) or "1" is true; any other stored value is false. */
    @JvmStatic
    @JvmOverloads
    fun NNSettingsBool(key: String, default: Boolean = false): Boolean {
        val value = raw(TYPE_BOOLEAN, key)?.trim() ?: return default
        return value.equals("true", ignoreCase = true) || value == "1"
    }

    @JvmStatic
    @JvmOverloads
    fun NNSettingsFloat(key: String, default: Float = -1f): Float =
        raw(TYPE_FLOAT, key)?.trim()?.toFloatOrNull() ?: default

    // endregion

    // region colours

    /** The stored colour text (for example "#FF0000"), "" when missing. */
    @JvmStatic
    fun NNSettingsColour(key: String): String = raw(TYPE_COLOUR, key)?.trim() ?: ""

    /** The stored colour as an ARGB int; a missing or unparsable colour gives the default. */
    @JvmStatic
    @JvmOverloads
    fun NNSettingsColourInt(key: String, default: Int = 0): Int {
        val value = NNSettingsColour(key)
        if (value.isEmpty()) return default
        return runCatching { Color.parseColor(value) }.getOrDefault(default)
    }

    /** The colour of a hex text such as "#FFCC00", or the colour resource when it does not parse. */
    @JvmStatic
    fun parseHexWithColorResDefault(hex: String?, colorResidDefault: Int, context: Context): Int =
        hex?.takeIf { it.isNotBlank() }?.let { runCatching { Color.parseColor(it.trim()) }.getOrNull() }
            ?: ContextCompat.getColor(context, colorResidDefault)

    // endregion

    // region JSON values

    /** The shared Jackson mapper. */
    @JvmStatic
    fun get(): ObjectMapper = storage.jackson

    @JvmStatic
    fun <T> objectOrThrow(file: File, type: Class<T>): T = storage.objectOrThrow(file, type)

    /** A "json" setting holding an array; missing or unparsable gives an empty list. */
    @JvmStatic
    fun <T> NNSettingsList(key: String, type: Class<T>): List<T> =
        RemoteConfig.delegate.list(key, emptyList(), type)

    /** A "json" setting holding an object; missing or unparsable gives null. */
    @JvmStatic
    fun <T> NNSettingsObject(key: String, type: Class<T>): T? =
        RemoteConfig.delegate.obj(key, "", type)

    /**
     * The request collection stored under [key] (type "collection", JSON after substitutions), with
     * its "key" field set to [key]. A missing or unparsable collection gives one built from "{}".
     */
    @JvmStatic
    fun NNSettingsCollection(key: String): ApiKey {
        val mapper = storage.jackson
        val json = raw(TYPE_COLLECTION, key)?.let { substitute(it, emptyMap<String, Any?>()) }
        val node = json?.takeIf { it.isNotBlank() }
            ?.let { runCatching { mapper.readTree(it) as? ObjectNode }.getOrNull() }
            ?: mapper.createObjectNode()
        node.put("key", key)
        return mapper.treeToValue(node, ApiKey::class.java)
    }

    // endregion
}

// region top-level forms (import settings.NNSettingsString etc.)

fun NNSettingsString(key: String, default: String? = "", params: Map<String, *> = emptyMap<String, Any?>()): String =
    NNSettings.NNSettingsString(key, default, params)

fun NNSettingsString(key: String, params: Map<String, *>): String = NNSettings.NNSettingsString(key, params)

/** "Key".NNSettingsString(): the setting named by this text. */
@JvmName("NNSettingsStringOf")
fun String.NNSettingsString(params: Map<String, *> = emptyMap<String, Any?>()): String =
    NNSettings.NNSettingsString(this, params)

fun NNSettingsUrl(key: String, default: String? = "", params: Map<String, *> = emptyMap<String, Any?>()): String =
    NNSettings.NNSettingsUrl(key, default, params)

fun NNSettingsUrl(key: String, params: Map<String, *>): String = NNSettings.NNSettingsUrl(key, params)

@JvmName("NNSettingsUrlOf")
fun String.NNSettingsUrl(params: Map<String, *> = emptyMap<String, Any?>()): String =
    NNSettings.NNSettingsUrl(this, params)

fun NNSettingsPlural(key: String, count: Int, params: Map<String, *> = emptyMap<String, Any?>()): String =
    NNSettings.NNSettingsPlural(key, count, params)

fun NNSettingsInt(key: String, default: Int = -1): Int = NNSettings.NNSettingsInt(key, default)

@JvmName("NNSettingsIntOf")
fun String.NNSettingsInt(default: Int = -1): Int = NNSettings.NNSettingsInt(this, default)

fun NNSettingsLong(key: String, default: Long = -1L): Long = NNSettings.NNSettingsLong(key, default)

@JvmName("NNSettingsLongOf")
fun String.NNSettingsLong(default: Long = -1L): Long = NNSettings.NNSettingsLong(this, default)

fun NNSettingsBool(key: String, default: Boolean = false): Boolean = NNSettings.NNSettingsBool(key, default)

@JvmName("NNSettingsBoolOf")
fun String.NNSettingsBool(default: Boolean = false): Boolean = NNSettings.NNSettingsBool(this, default)

fun NNSettingsFloat(key: String, default: Float = -1f): Float = NNSettings.NNSettingsFloat(key, default)

fun NNSettingsColour(key: String): String = NNSettings.NNSettingsColour(key)

@JvmName("NNSettingsColourOf")
fun String.NNSettingsColour(): String = NNSettings.NNSettingsColour(this)

fun NNSettingsColourInt(key: String, default: Int = 0): Int = NNSettings.NNSettingsColourInt(key, default)

fun <T> NNSettingsList(key: String, type: Class<T>): List<T> = NNSettings.NNSettingsList(key, type)

fun <T> NNSettingsObject(key: String, type: Class<T>): T? = NNSettings.NNSettingsObject(key, type)

fun NNSettingsCollection(key: String): ApiKey = NNSettings.NNSettingsCollection(key)

/** Points the request at the collection stored under [key]: apiKey(Factory.init(T::class.java), "Key"). */
fun <B : RequestBuilder<*, B>> apiKey(request: B, key: String): B =
    request.collection(NNSettings.NNSettingsCollection(key))

// endregion
