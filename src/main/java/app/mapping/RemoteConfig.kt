package app.mapping

import storage.jackson

/**
 * Structured settings: JSON values stored in the settings table under the type "json" and read
 * through Jackson. A missing key, a blank value or JSON that does not fit the requested type gives
 * the caller's default (null for [Delegate.obj]).
 */
object RemoteConfig {

    const val TYPE_JSON = "json"

    val instance: RemoteConfig
        get() = this

    @get:JvmName("delegateValue")
    val delegate: Delegate = Delegate()

    fun getDelegate(): Delegate = delegate

    class Delegate {

        /** The stored JSON text after the caller's and the core substitutions, or null. */
        fun raw(key: String, param: Map<String, Any?> = emptyMap<String, Any?>()): String? {
            val manager = SettingsManager.getInstance()
            val value = manager.getSetting(TYPE_JSON, key)?.value?.takeIf { it.isNotBlank() } ?: return null
            val callerMap: Map<String, String> = param.entries.associate { (k, v) -> k to (v?.toString() ?: "") }
            return SettingsManager.replaceSubstitutions(
                SettingsManager.replaceSubstitutions(value, callerMap),
                manager.coreSubstitutions,
            )
        }

        /** A JSON array of [clazz] items. */
        fun <T> list(key: String, default: List<T>, clazz: Class<T>): List<T> {
            val json = raw(key) ?: return default
            return runCatching<List<T>> {
                jackson.readValue(json, jackson.typeFactory.constructCollectionType(List::class.java, clazz))
            }.getOrNull() ?: default
        }

        /** A JSON object of [keyClass] to [valueClass]; [param] are substituted into the text first. */
        fun <K, V> map(
            key: String,
            param: Map<String, Any?>,
            default: Map<K, V>,
            keyClass: Class<K>,
            valueClass: Class<V>,
        ): Map<K, V> {
            val json = raw(key, param) ?: return default
            return runCatching<Map<K, V>> {
                jackson.readValue(json, jackson.typeFactory.constructMapType(Map::class.java, keyClass, valueClass))
            }.getOrNull() ?: default
        }

        /** One JSON value of [clazz]; [defaultValue] is parsed instead when the key is missing. */
        fun <T> obj(key: String, defaultValue: String, clazz: Class<T>): T? {
            val json = raw(key) ?: defaultValue.takeIf { it.isNotBlank() } ?: return null
            return runCatching { jackson.readValue(json, clazz) }.getOrNull()
        }
    }

    inline fun <reified T> list(key: String, default: List<T> = emptyList()): List<T> =
        delegate.list(key, default, T::class.java)

    inline fun <reified T> getList(key: String, default: List<T> = emptyList()): List<T> =
        delegate.list(key, default, T::class.java)

    inline fun <reified K, reified V> map(
        key: String,
        param: Map<String, Any?> = emptyMap<String, Any?>(),
        defaultValue: Map<K, V> = emptyMap(),
    ): Map<K, V> = delegate.map(key, param, defaultValue, K::class.java, V::class.java)

    /** A JSON object whose values are [T], keyed by text. */
    inline fun <reified T> objectMap(key: String): Map<String, T> =
        delegate.map(key, emptyMap<String, Any?>(), emptyMap(), String::class.java, T::class.java)
}
