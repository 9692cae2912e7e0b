/*
 * Wraps items and a transform as an index-taking function that transforms the definition at that
 * index.
 */
package app.homescreen

import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition

internal class IndexedListSelector(
    private val transform: (HomescreenModuleDefinition) -> Any?,
    private val items: List<HomescreenModuleDefinition>,
) : (Int) -> Any? {
    override fun invoke(
        index: Int
    ): Any? {
        val item = items[index]
        return transform(item)
    }
}
