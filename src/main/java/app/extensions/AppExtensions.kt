/*
 * Gives any Application a shortcut property that returns the shared AppInstance.
 */
package app.extensions

val Application.app: AppInstance
    get() = AppInstance.getInstance()
