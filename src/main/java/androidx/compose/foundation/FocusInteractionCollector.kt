package androidx.compose.foundation

import androidx.compose.foundation.interaction.FocusInteraction

/**
 * Emits a [FocusInteraction.Unfocus] for [focus] to [AbstractClickableNode.interactionSource], if there is one
 */
internal suspend fun AbstractClickableNode.FocusInteractionCollector(
    focus: FocusInteraction.Focus) {
    // Does nothing when no interactionSource is set. Otherwise emit may suspend the caller.
    interactionSource?.let {
        val focusInteraction = FocusInteraction.Unfocus(focus)
        it.emit(focusInteraction)
    }
}
