/*
 * One-off commands that VideoViewModel emits for the activity to apply to its window.
 */
package com.norralix.android.video

sealed interface VideoAction {
    data class ToggleUiElements(val showUiElements: Boolean) : VideoAction
}
