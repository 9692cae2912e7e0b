/*
 * Holds a toggle's state, optional semantic role and source name; a null role prints as null.
 */
package actions

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState

public class ToggleableInfo(
  public val state: ToggleableState,
  public val role: Role?,
  public val sourceName: String
) {
  override fun toString(): String {
    return "ToggleableInfo(state=$state, role=$role, sourceName='$sourceName')"
  }
}
