/*
 * Lets OkHttp read and write cookies through the WebView's shared CookieManager, so both see the
 * same cookies.
 */
package storage

import android.webkit.CookieManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class WebViewCookieJar : CookieJar {
    private val cookieManager: CookieManager = CookieManager.getInstance()

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val strUrl = url.toString()
        val cookies = cookieManager.getCookie(strUrl)

        // A header such as "a=1; b=2" splits into two pieces that are parsed separately. Rejected
        // pieces are dropped, and a null or empty header yields an empty list.
        return cookies
            ?.takeIf { it.isNotEmpty() }
            ?.split(";")
            ?.mapNotNull { Cookie.parse(url, it) }
            .orEmpty()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val strUrl = url.toString()
        cookies.forEach { cookie ->
            cookieManager.setCookie(strUrl, cookie.toString())
        }
    }
}
