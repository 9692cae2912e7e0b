/*
 * Two user actions, a negative and a positive choice, as closed events.
 */
package app.factories

sealed interface KeyholderEvent {

    data object KeyholderNegativeClicked : KeyholderEvent
    data object KeyholderPositiveClicked : KeyholderEvent
}
