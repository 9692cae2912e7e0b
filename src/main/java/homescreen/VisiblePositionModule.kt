/*
 * Base view model for homescreen modules that records visible item positions in insertion order
 * and decides on each refresh call whether to reload. A forced call or a changed module definition
 * always reloads. Otherwise, a reload time of -1000 ms after a first load only refreshes tracking,
 * and other modules reload only when shouldRefresh allows it.
 */
package homescreen

import app.homescreen2.HomescreenModuleViewModel
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import java.util.LinkedHashSet

abstract class VisiblePositionModule<State> : HomescreenModuleViewModel<State>() {

    private val visiblePositions = LinkedHashSet<Int>()

    override fun refresh(
        module: HomescreenModuleDefinition,
        force: Boolean
    ): Boolean {

        if (!force && module == this.module) {
            // A reload time of -1000 ms keeps the first load and only refreshes tracking
            if (module.reloadTimeMillis == -1000L && lastRefreshed != 0L) {
                refreshTracking()
                return false
            }
            if (!module.shouldRefresh(lastRefreshed)) {
                return false
            }
        }

        performRefresh(module)
        this.module = module
        // Module and timestamp are stored only after performRefresh returns, so a throwing refresh
        // leaves the previous values in place.
        lastRefreshed = System.currentTimeMillis()
        return true
    }

    fun addCurrentVisiblePosition(visiblePosition: Int) {
        visiblePositions.add(visiblePosition)
    }

    fun removeCurrentVisiblePosition(visiblePosition: Int) {
        visiblePositions.remove(visiblePosition)
    }

    /**
     * Returns the live set, not a copy, so callers see later additions and removals.
     */
    val currentVisiblePositions: Set<Int>
        get() = visiblePositions

    open fun refreshTracking() {

    }
}
