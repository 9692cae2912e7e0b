/*
 * Builds the modifier through composed, so the j0.e2_2 factory runs in each composition that uses
 * it. The factory receives every argument, but onValueChange moves to after dispatcher.
 */
package app.input

import androidx.compose.ui.composed

fun androidx.compose.ui.Modifier.`textFieldKeyInput-2WJ9YEU`(
    type: j0.i1_2,
    stateHolder: u0.c1_2,
    value: androidx.compose.ui.text.input.TextFieldValue,
    onValueChange: (androidx.compose.ui.text.input.TextFieldValue) -> Unit,
    enabled: Boolean,
    readOnly: Boolean,
    state: k3.h0_2,
    dispatcher: j0.g3_2,
    flags: Int,
): androidx.compose.ui.Modifier {
    return composed(factory = j0.e2_2(type, stateHolder, value, enabled, readOnly, state, dispatcher, onValueChange, flags))
}
