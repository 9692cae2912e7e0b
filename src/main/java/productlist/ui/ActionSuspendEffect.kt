/*
 * Runs the supplied action immediately, passing it the given coroutine scope.
 */
package productlist.ui

import kotlinx.coroutines.CoroutineScope

fun ActionSuspendEffect(action: (CoroutineScope) -> Unit, scope: CoroutineScope) {
    action(scope)
}
