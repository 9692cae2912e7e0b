/*
 * Remote configuration is either disabled, or enabled with a high-priority-only flag.
 */
package remoteconfig

internal sealed class ConfigState {
    data object Disabled : ConfigState()
    data class Enabled(val onlyHighPriorityEvents: Boolean) : ConfigState()
}
