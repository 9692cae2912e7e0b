/*
 * Events that the two-tile module content raises for its host: clicks, page-indicator updates and
 * wrapped homescreen events.
 */
package app.homescreen.modules

import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.homescreen.models.HomescreenClickData

internal sealed interface TilesTwoCallback {
    data class OnClickCallback(val clickData: HomescreenClickData) : TilesTwoCallback
    data class IndicatorsCallback(val currentPageIndex: Int, val updatedTrackedModules: Set<Int>) : TilesTwoCallback
    data class HomeScreenCallback(val homeScreenCallback: HomescreenEvent) : TilesTwoCallback
}
