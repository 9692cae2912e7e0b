/*
 * Callable action that refreshes a TelnoRa activity in one of two ways.
 */
package app.telnora

import com.norralix.android.base.TelnoRa
import app.compose.extensions.postEvent
import sessionreset.SessionCleaner

class ActivityRefreshAction(private val activity: TelnoRa<*, *>, private val mode:Int): () -> Unit {
    override fun invoke() {
        when(mode) {
            // Mode 0 only dismisses the app-wide message; any other value clears the session,
            // closes the drawer, reloads its content and resets badges.
            0 -> {
                activity.appWideMessagingViewModel.dismiss()
            }
            else -> {
                postEvent(SessionCleaner())
                activity.closeDrawerIfOpen()
                activity.drawerViewModel.fetchDrawerContent()
                activity.setBadges()
            }
        }
    }
}
