/*
 * Logging contract whose methods all default to doing nothing, so implementers override only what
 * they support.
 */
package app.logging

interface EventLogger {
    fun setUserId(id: String?) {}
    fun setAttribute(name: String, value: String) {}
    fun logEvent(name: String, params: Map<String, String> = emptyMap()) {}
    fun logException(exception: Throwable) {}
    fun logBreadcrumb(crumb: String) {}
}
