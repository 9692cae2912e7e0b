/*
 * isEnabled throws NullPointerException on every call; subclasses still implement transition.
 */
package app.transition

abstract class StubTransition : Transition {
    fun isEnabled(): Boolean = throw NullPointerException()
}
