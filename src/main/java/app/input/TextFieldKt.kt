package app.input

import u1.composed

fun u1.j_2.`textFieldKeyInput-2WJ9YEU`(
    type: j0.i1_2,
    stateHolder: u0.c1_2,
    value: k3.q0_2,
    onValueChange: (k3.q0_2) -> Unit,
    enabled: Boolean,
    readOnly: Boolean,
    state: k3.h0_2,
    dispatcher: j0.g3_2,
    flags: Int,
): u1.j_2 {
    // Arguments reach j0.e2_2 in another order: onValueChange comes after dispatcher.
    return composed(factory = j0.e2_2(type, stateHolder, value, enabled, readOnly, state, dispatcher, onValueChange, flags))
}
