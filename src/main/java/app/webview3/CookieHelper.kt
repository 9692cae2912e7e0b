/*
 * Static helpers for the WebView cookie store: setting cookies, marking test environments with an
 * access cookie, and finding URL domains.
 */
package app.webview3

import android.net.Uri
import android.webkit.CookieManager
import app.env.EnvironmentSettings
import settings.NNSettingsString

object CookieHelper {
    fun addCookies(cookies: List<Pair<String, String>>) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true);

        for (cookie in cookies){
            cookieManager.setCookie(cookie.first, cookie.second)
        }
    }

    fun containsPattern(patterns: List<String>, stringToCompare: String): Boolean {
        // Empty patterns are skipped so they cannot match every string; the first match returns.
        for (pattern in patterns) if (pattern.isNotEmpty() && stringToCompare.contains(pattern)) return true
        return false
    }


    fun copyCookiesIntoWebView(basePaths: List<String>) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)

        // Only non-live environments get the access cookie, and the live name defaults to "Live".
        if (EnvironmentSettings.getEnvironmentName() != NNSettingsString("LiveEnvironmentName", "Live")) {
            for (url in basePaths) cookieManager.setCookie(
                url,
                NNSettingsString("TestEnvironmentAccessCookie")
            )
        }
    }

    fun domainFromUrl(url: String): String? {
        var result: String? = null

        val urlObj = Uri.parse(url)
        val authority = urlObj.getAuthority()
        if (authority != null) {
            result = authority.removePrefix("www.")
        }

        return result
    }
}
