package app.telnora

import com.norralix.android.SFRequest
import com.norralix.android.base.model.DrawerSection
import com.norralix.android.base.model.NavigationDrawerResponse
import settings.NNSettings
import actions2.FilePaths

/**
 * A small wrapper around acquiring the data for [NavigationDrawerResponse] which encapsulates
 * this requests and simply pushes its response up, from its response listener :)
 */
object DrawerContentLoader : DrawerContentSource {
    override fun fetchDrawerContent(success: (List<DrawerSection>) -> Unit) {
        // The response is kept at DRAWER_LOCATION together with the MoreMenuFileDate setting; the
        // listener forwards only drawerSections.
        SFRequest.factory.init(NavigationDrawerResponse::class.java)
            .apiKey("MoreMenuFile")
            .listener { response -> success(response.sections) }
            .managed(FilePaths.DRAWER_LOCATION, NNSettings.NNSettingsInt("MoreMenuFileDate").toLong())
            .go()
    }
}
