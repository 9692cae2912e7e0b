/*
 * Wraps an index-taking callback as a no-argument function that passes its stored index.
 */
package views.composable

class IndexedCallback(private val callback: (index: Int) -> Unit, val index: Int): () -> Unit {
    override fun invoke() {
        callback(index)
    }
}
