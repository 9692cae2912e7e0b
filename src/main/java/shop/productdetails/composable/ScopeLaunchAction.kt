/*
 * Wraps one of two store scroll effects as a no-argument function that launches it in the given
 * coroutine scope.
 */
package shop.productdetails.composable

import app.store.ProductDetailsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScopeLaunchAction(
    private val scope: CoroutineScope,
    private val store: ProductDetailsStore,
    // Selects which of the two launched blocks runs
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        // 0 scrolls to the previous page, and any other value scrolls to the next page.
        when (action) {
            0 -> scope.launch {
                store.scrollToPreviousPageEffect()
            }
            else -> scope.launch {
                store.scrollToNextPageEffect()
            }
        }
    }
}
