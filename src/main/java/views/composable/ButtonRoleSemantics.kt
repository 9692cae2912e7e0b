/*
 * Semantics lambda that gives a node the button accessibility role, for reuse.
 */
package views.composable

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

val buttonRoleSemantics: SemanticsPropertyReceiver.() -> Unit = {
    role = Role.Button
}
