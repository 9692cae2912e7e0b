/*
 * Picks the wishlist snackbar message and action label, using the board-specific setting keys when
 * a board name is given. Both strings go to SnackbarLinkContent as a two-line snackbar with a
 * link, and missing settings become empty strings.
 */
@file:JvmName("AddedToWishlistContentKt")

package views.composable

import androidx.compose.runtime.Composable
import settings.compose.rememberSettingString
import kotlinx.collections.immutable.persistentMapOf

@Composable
fun AddedToWishlistContent(
    boardName: String?,
    onClick: () -> Unit
) {
    // An empty board name counts as unspecified, the same as null.
    val isBoardSpecified = boardName.isNullOrEmpty().not()

    val snackbarText = rememberSettingString(
        key = if (isBoardSpecified) "AddToWishlistBoardSnackbarText" else "AddToWishlistSnackbarText",
        settingsNamespace = persistentMapOf(Pair("{BOARD_NAME}", boardName ?: ""))
    )
    val actionLabelText = rememberSettingString(
        key = if (isBoardSpecified) "AddToWishlistBoardSnackbarActionLabel" else "AddToWishlistSnackbarActionLabel"
    )

    SnackbarLinkContent(snackbarText.orEmpty(), actionLabelText.orEmpty(), onClick, twoLines = true, showLink = true)
}
