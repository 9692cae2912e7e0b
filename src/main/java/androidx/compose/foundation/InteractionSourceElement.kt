/*
 * Builds a modifier node bound to one MutableInteractionSource and, when a new element replaces an
 * unequal old one, hands the new source to the existing node instead of recreating it. Equality
 * and hashing depend only on the source.
 */
package androidx.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.node.ModifierNodeElement

/**
 * Element that creates an [InteractionSourceModifierNode] for [interactionSource] and keeps it updated
 */
internal class InteractionSourceElement(
    val interactionSource: MutableInteractionSource
) : ModifierNodeElement<InteractionSourceModifierNode>() {

    override fun create(): InteractionSourceModifierNode =
        InteractionSourceModifierNode(interactionSource)

    override fun update(node: InteractionSourceModifierNode) {
        node.updateInteractionSource(interactionSource)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InteractionSourceElement) return false
        if (other.interactionSource != interactionSource) return false
        return true
    }

    override fun hashCode(): Int {
        // Equal sources give equal hashes, keeping hashCode consistent with equals.
        return 31 * interactionSource.hashCode()
    }
}
