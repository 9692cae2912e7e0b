/*
 * Shows a bottom sheet for creating or renaming a wishlist board. The caller owns the text, and
 * each edit is passed back through onTextChangedCallback. On every recomposition the text is
 * checked for characters that are not allowed. That result turns on the error state of the field
 * and its label. It also feeds the check that enables the primary button, which triggers
 * wishlistBoardsCallback. Only the sheet title differs between create and rename; the field
 * labels, error text and button label are the same in both modes.
 */
@file:JvmName("WishlistBoardsCreateRenameBottomSheetContentKt")

package app.wishlist.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import settings.compose.rememberSettingString
import views.bottomSheets.composable.BottomSheetContent
import views.composable.CtaPrimaryButton
import views.composable.StandardFormLabel
import views.composable.StandardTextField

@Composable
internal fun WishlistBoardsCreateRenameBottomSheetContent(
    textInput: String,
    onTextChangedCallback: (String) -> Unit,
    wishlistBoardsCallback: () -> Unit,
    dismissCallback: () -> Unit,
    isRename: Boolean = false,
    initialName: String = "",
) {
    // Only letters, digits and plain spaces are accepted in a board name.
    val hasInvalidChars = remember(textInput) {
        // all() returns true for an empty string, so empty input is never flagged as invalid.
        // isLetterOrDigit accepts non-Latin Unicode letters and digits too, so "Café 2" passes,
        // while "Shoes!" or a tab character is flagged.
        !textInput.all {
            it.isLetterOrDigit() || it == ' '
        }
    }

    // The button needs non-blank, valid text, and in rename mode that text must differ from the
    // current name. For example, renaming "Shoes" to "Shoes" disables it, "Shoes 2" enables it,
    // and "   " disables it. In create mode initialName is ignored.
    val computedValidForCTA = remember(textInput, hasInvalidChars, isRename, initialName) {
        textInput.isNotBlank() && !hasInvalidChars && (
            !isRename || textInput != initialName
            )
    }

    // Both keys are resolved to display text by rememberSettingString, so this line only chooses
    // which one to look up.
    val titleKey = if (isRename) "AddToWishlistBottomSheetRenameBoardTitle" else "AddToWishlistBottomSheetCreateBoardTitle"
    BottomSheetContent(
        title = rememberSettingString(titleKey),
        showCloseButton = true,
        content = {
            WishlistBoardsCreateRenameMainContent(
                text = textInput,
                isError = hasInvalidChars,
                onValueChange = onTextChangedCallback,
            )
        },
        footer = {
            CreateWishlistBoardBottomSheetFooterContent(
                isEnabled = computedValidForCTA,
                onClick = wishlistBoardsCallback,
            )
        },
        onDismiss = dismissCallback,
    )
}

@Composable
internal fun WishlistBoardsCreateRenameMainContent(
    text: String, isError: Boolean,
    onValueChange: (newValue: String) -> Unit,
) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The error label and the red state appear only while isError is true. Blank or unchanged
        // input leaves the field normal and simply keeps the button disabled.
        StandardTextField(
            value = text,
            onValueChange = onValueChange,
            isError = isError,
            errorLabel = rememberSettingString("AddToWishlistBottomSheetCreateBoardInputFieldErrorLabel"),
            testTag = "WISHLIST_BOTTOMSHEET_BOARDS_INPUT_FIELD",
            label = {
                StandardFormLabel(
                    labelText = rememberSettingString("AddToWishlistBottomSheetCreateBoardInputFieldLabel"),
                    modifier = Modifier.padding(bottom = 4.dp).fillMaxWidth(),
                    isError = isError,
                    isRequired = false,
                )
            },
            placeholder = {},
        )
    }
}

@Composable
internal fun CreateWishlistBoardBottomSheetFooterContent(
    isEnabled: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 20.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // onClick is passed through unchanged, so any validation must happen through the enabled
        // flag above.
        CtaPrimaryButton(
            text = rememberSettingString("AddToWishlistBottomSheetCreateBoardCTALabel"),
            enabled = isEnabled,
            testTag = "WISHLIST_BOTTOMSHEET_BOARDS_CTA",
            onClick = onClick
        )
    }
}
