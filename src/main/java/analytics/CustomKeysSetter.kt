/*
 * When invoked with a KeyValueBuilder, supplies build hash, build time, environment name, prior
 * versions and the upgrade flag as Crashlytics custom keys.
 */
package analytics

import com.google.firebase.crashlytics.KeyValueBuilder
import app.env.EnvironmentSettings
import app.build.BuildInfo

internal class CustomKeysSetter(
    private val buildProperties: BuildInfo,
    private val prevVersions: Set<String>,
    private val upgraded: Boolean,
) : (KeyValueBuilder) -> Unit {
    override fun invoke(keysBuilder: KeyValueBuilder) {
        keysBuilder.key("appSHA", buildProperties["appSHA"])
        keysBuilder.key("buildTime", buildProperties["buildtime"])
        keysBuilder.key("environment", EnvironmentSettings.getEnvironmentName())
        // Versions are joined with ", " in the set's iteration order.
        keysBuilder.key("prev_versions", prevVersions.joinToString())
        keysBuilder.key("upgraded", upgraded)
    }
}
