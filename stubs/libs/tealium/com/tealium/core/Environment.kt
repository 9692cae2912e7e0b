// Stand-in for the Tealium Kotlin SDK (com.tealium:kotlin-core), which the registry does not serve;
// only the members the app calls.
package com.tealium.core

/** The Tealium environment a config points at. */
enum class Environment(val environment: String) {
    DEV("dev"),
    QA("qa"),
    PROD("prod")
}
