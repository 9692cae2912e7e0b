/*
 * Wraps a one-argument function reference: invoke unboxes the m2.b_2 argument to a KeyEvent and
 * returns the Boolean from process on c, cast to j0.d2_2.
 */
package app.input

import android.view.KeyEvent

class KeyEventFunction(
    arity: Int,
    receiver: Any?,
    ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags),
    (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return `invoke-ZmokQxo`((p1 as m2.b_2).`unbox-impl`())
    }

    fun `invoke-ZmokQxo`(keyEvent: KeyEvent): Boolean {
        return (c as j0.d2_2).`process-ZmokQxo`(keyEvent)
    }
}
