/*
 * Lists two system bar styles, each as a stateless singleton object.
 */
package app.onboarding

sealed interface SystemBarStyle {
    data object Light : SystemBarStyle
    data object Transparent : SystemBarStyle
}
