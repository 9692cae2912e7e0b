// Stand-in for the Tealium Kotlin SDK (com.tealium:kotlin-core), which the registry does not serve;
// only the members the app calls.
package com.tealium.core

import android.app.Application

/**
 * The settings for one Tealium instance. Module settings (consent policy, expiry, ...) are kept in
 * [options] by the modules' extension properties.
 */
class TealiumConfig @JvmOverloads constructor(
    val application: Application,
    val accountName: String,
    val profileName: String,
    val environment: Environment,
    var dataSourceId: String? = null,
    val modules: MutableSet<ModuleFactory> = mutableSetOf(),
    val dispatchers: MutableSet<DispatcherFactory> = mutableSetOf()
) {
    val options = mutableMapOf<String, Any>()
}
