/*
 * Extends the framework hotspot module with home page tracking. Its source is the action string of
 * each hotspot action. A button press runs the action first, then finds that action's position and
 * reports it twice: through sendHomePageTrackingInfoWith and through trackClick. A view is
 * reported as one carousel-view entry per hotspot action, flattened into a single list.
 */
package com.norralix.android.homescreen.modules

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.core.common.sendHomePageTrackingInfoWith
import com.app.core.homescreen.modules.TrackableModule
import com.cyrolor.framework.nnhomescreens.modules.HotspotModule
import app.util2.orZero

class SFHotspotModule(
    context: Context, dataBaseUrl: String, actionCallback: (String) -> Unit) :
    HotspotModule(context, dataBaseUrl, actionCallback), TrackableModule {

    private val trackedItems = mutableSetOf<Map<String, Any>>()

    /**
     * Empty while actions is null.
     */
    override fun getSource() = actions?.map { it.action } ?: emptyList()
    override fun getTrackedItems(): MutableSet<Map<String, Any>> = trackedItems

    override fun actionToDetail(action: String): String = super.actionToDetail(action)

    override fun processButtonClicked(action: String?) {
        performAction(action)
        // Takes the position of the first action whose action string matches; orZero only covers a
        // null actions list.
        val index: Int = actions?.indexOf(actions?.firstOrNull { it.action == action }).orZero()
        sendHomePageTrackingInfoWith(index,
                                     SFHotspotModule::class.java.simpleName,
                                     null,
                                     action ?: "",
                                     true,
                                     module)
        trackClick(description = module?.description ?: "", location = action, index = index)
    }

    override fun trackView(): List<Map<String, Any>> {
        val map = mutableListOf<List<Map<String, Any>>>()
        // One entry per action; with three actions, trackCarouselView runs for index 0, 1 and 2
        // and the results are joined.
        repeat(getSource().size) { position -> map.add(trackCarouselView(getDescription(), index = position)) }
        return map.flatten()
    }

    override fun trackClick(description: String, location: String?, index: Int?) =
        super.trackClick(description, location, index)

    override fun trackCarouselView(description: String, manager: LinearLayoutManager?, index: Int?) =
        super.trackCarouselView(description, manager, index)

    override fun getDescription(): String = module?.description ?: ""
}
