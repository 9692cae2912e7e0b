/*
 * Closed set of UI events; ShowError carries an error message string.
 */
package app.telnora

sealed interface UiEvent {
    data class ShowError(val error: String) : UiEvent
}
