/*
 * Chooses which remotely configured app-wide message banner, if any, a given view should show, and
 * records dismissals. fetchAppWideMessageForView returns the first message in list order that
 * passes the view, country and dismiss-period checks. dismiss writes the current time under a
 * per-message preference key, and those checks read that time back.
 */
package app.telnora

import com.norralix.android.base.model.AppWideMessage
import com.norralix.android.base.model.AppWideMessageList
import app.currency.CountryManager
import app.mapping.RemoteConfig
import app.core.AppPreferences

object AppWideMessageManager {
    fun fetchAppWideMessageForView(viewName: String): AppWideMessage? {
        val appWideMessageList = RemoteConfig.delegate.obj(
            "AppWideMessages",
            "",
            AppWideMessageList::class.java
        )
        // Returns null when the AppWideMessages config is absent or has no list.
        val appWideMessages: List<AppWideMessage> = appWideMessageList?.appWideMessageList ?: return null
        val globalExclusionList = RemoteConfig.delegate.list(
            "AppWideMessagesGlobalExclusionList",
            emptyList(),
            String::class.java
        )
        run {
            // An empty includedViewsList means every view is included, and an empty
            // includedLocales means every country is; the exclusion lists are checked regardless.
            for (appWideMessage in appWideMessages) {
                //Skip if the view isn't among the included views
                if (appWideMessage.includedViewsList.isNotEmpty() && !appWideMessage.includedViewsList
                        .contains(viewName)
                ) {
                    continue
                }

                //Exclude if it's in global exclusion list or exclusion list
                if (globalExclusionList.contains(viewName) || appWideMessage.excludedViewsList
                        .contains(viewName)
                ) {
                    continue
                }

                val countryCode = CountryManager.countryCode
                if (appWideMessage.excludedLocales.contains(countryCode)
                    || (appWideMessage.includedLocales.isNotEmpty() && !appWideMessage.includedLocales
                        .contains(countryCode))
                ) {
                    continue
                }

                val dateKey = appWideMessage.id + "appWideMessage"

                //Message is active
                if (appWideMessage.dismissPeriod == 0) {
                    return appWideMessage
                } else {
                    //Check for dismiss date
                    val lastDismissTime = AppPreferences.getLong(dateKey, 0L)
                    // Times are compared in milliseconds. A message dismissed at 1,000,000 with
                    // dismissPeriod 60,000 stays hidden until after 1,060,000, while a message
                    // never dismissed reads 0 and passes. Once the message is shown again, its
                    // stored time is removed.
                    if (System.currentTimeMillis() > (lastDismissTime + appWideMessage.dismissPeriod)) {
                        AppPreferences.remove(dateKey)
                        return appWideMessage
                    } else {
                        continue
                    }
                }
            }
            return null
        }
    }

    /**
     * Simply dismissed the top app wide message banner, and saves the current date to shared prefs
     */
    fun dismiss(appWideMessage: AppWideMessage?): Unit? {
        return appWideMessage?.let {
            AppPreferences.putLong(
                appWideMessage.id + "appWideMessage",
                System.currentTimeMillis()
            )
        }
    }
}
