/*
 * Builds the app's launcher shortcuts from the remote "LongPressLinks" config and records when
 * they are used. handleLongPressLinks first stores the login state as a content filter, then
 * filters the config links through that store. Each link with a label becomes a dynamic shortcut
 * that opens SFStartupActivity with the link's action. reportShortcut looks up a configured link
 * and reports its use.
 */
package app.longpress

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import app.compose.extensions.appContext
import app.compose.extensions.appResources
import app.mapping.RemoteConfig
import settings.NNSettingsString
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import com.norralix.android.longpresslink.model.LongPressLink
import com.norralix.android.longpresslink.model.LongPressLinks
import com.norralix.android.startup.SFStartupActivity

object LongPressShortcuts {
    /**
     * Looked up once, when the object is first used, from the application context.
     */
    private val shortcutManager = appContext().getSystemService(ShortcutManager::class.java)

    /**
     *
     * Populates long press shortcuts from the 'LongPressLinks' config,
     * filtered by login status (given by 'loggedIn').
     *
     */

    fun handleLongPressLinks(loggedIn: Boolean) {
        // This runs before filterContent below, so that call sees the current login state under
        // this key.
        ContentFilterStore.instance.addFilter(
            key = NNSettingsString("LongPressLinksLoggedInKey"),
            value = loggedIn.toString(),
        )

        // Links with an empty primary label are dropped. An empty secondary label falls back to
        // the primary label, and the icon is found by drawable name in the app's own package.
        val links = ContentFilterStore.instance
            .filterContent(
                content = RemoteConfig.delegate.obj("LongPressLinks", "", LongPressLinks::class.java)?.links,
            )
            .filter { it.primaryLabel.isNotEmpty() }
            .map { longPressLink ->
                ShortcutInfo.Builder(appContext(), longPressLink.id)
                    .setShortLabel(longPressLink.primaryLabel)
                    .setLongLabel(longPressLink.secondaryLabel.ifEmpty { longPressLink.primaryLabel })
                    .setIcon(
                        Icon.createWithResource(
                            appContext(),
                            appResources().getIdentifier(longPressLink.icon, "drawable", appContext().packageName),
                        ),
                    )
                    .setIntent(
                        Intent(appContext(), SFStartupActivity::class.java)
                            .putExtra("data", longPressLink.action)
                            .setAction(Intent.ACTION_VIEW),
                    )
                    .build()
            }

        // All pinned shortcuts are disabled with the configured message, then those whose ids
        // match a current link are enabled again. The whole dynamic set is then replaced by the
        // new links.
        shortcutManager.run {
            disableShortcuts(pinnedShortcuts.map { it.id }, NNSettingsString("LongPressLinksDisabledMessage"))
            enableShortcuts(links.map { it.id })
            removeAllDynamicShortcuts()
            addDynamicShortcuts(links)
        }
    }

    /**
     * Reports the first configured link whose id equals the setting named by longPressId.setting;
     * if the config is missing or nothing matches, nothing is reported.
     */
    fun reportShortcut(longPressId: LongPressShortcut) {
        RemoteConfig.delegate.obj("LongPressLinks", "", LongPressLinks::class.java)?.links
            ?.firstOrNull { it.id == NNSettingsString(longPressId.setting) }
            ?.also { link -> shortcutManager.reportShortcutUsed(link.id) }
    }

}
