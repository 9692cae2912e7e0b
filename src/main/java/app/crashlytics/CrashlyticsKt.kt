/*
 * Kotlin shortcuts for the Crashlytics singleton and for setting custom keys from a builder block.
 */
package app.crashlytics

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()

fun FirebaseCrashlytics.setCustomKeys(init: CrashlyticsKeysBuilder.() -> Unit) {
    setCustomKeys(CrashlyticsKeysBuilder().apply(init).build())
}
