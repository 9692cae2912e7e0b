/*
 * Modifier element that carries a width value and an enforceIncoming flag into an s1_2 node. It
 * creates the node once and later copies both fields into that same node on update.
 */
package androidx.compose.foundation.layout

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

private class r1_2(
    val width: p1_2,
    val enforceIncoming: Boolean,
    val inspectorInfo: InspectorInfo.() -> Unit
) : ModifierNodeElement<s1_2>() {
    /**
     * inspectorInfo is left out of the hash, which matches equals comparing only width and
     * enforceIncoming.
     */
    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + enforceIncoming.hashCode()
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        val otherModifier = other as? r1_2 ?: return false
        return width == otherModifier.width &&
            enforceIncoming == otherModifier.enforceIncoming
    }

    override fun create() = s1_2(width, enforceIncoming)

    override fun update(node: s1_2) {
        node.width = width
        node.enforceIncoming = enforceIncoming
    }
}
