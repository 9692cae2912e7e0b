package com.cyrolor.framework.nnviews.obladex.model

import android.os.Parcelable
import android.webkit.URLUtil
import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent
import kotlinx.parcelize.Parcelize
import settings.NNSettingsString
import settings.NNSettingsUrl
import app.obladex.OblaDexManager
import java.util.concurrent.TimeUnit

/**
 * = class OblaDex
 *
 * Represents a page that will take over the screen.
 *
 * * **id**: The identifier of the takeover
 * * **name**: The friendly name of the page takeover
 * * **url**: The URL of the page
 * * **html**: Some HTML code
 * * **isDismissible**: Whether the takeover can be dismissed
 * * **baseUrl**: A string that represents a prefix for the relative URL
 * * **group**: Associates the takeover with a 'group'
 * * **startDate**: The date that the page takeover is active from, unix epoch time in seconds
 * * **endDate**: The date that the page takeover is valid until, unix epoch time in seconds
 * * **isHardKilled**: Whether the takeover has been hard killed
 */
@Parcelize
data class OblaDex
@JvmOverloads constructor (
        @JsonProperty("id") val id: String,
        @JsonProperty("name") val name: String,
        @JsonProperty("url") private val _url: String = "",
        @JsonProperty("html") private val _html: String = "",
        @JsonProperty("dismissable") val isDismissible: Boolean,
        @JsonProperty("baseUrl") private val baseUrl: String = "",
        @JsonProperty("group") val group: String = "",
        @JsonProperty("startDate") val startDate: Long,
        @JsonProperty("endDate") val endDate: Long,
        @JsonProperty("hardKill") val isHardKilled: Boolean = false): FilterableContent(), Parcelable{

    init {
        // These keys expose the dates to content filtering, in epoch seconds as received.
        filterValues.put("startDate", startDate)
        filterValues.put("endDate", endDate)
    }

    /**
     * === url: String?
     *
     * The URL that should be used to pull content from for the page. Note that this may
     * be optional depending on if there is HTML data specified, see `html` for more information.
     *
     * If the URL is not valid on its own, it is considered to be a relative URL, meaning the
     * baseUrl will be inserted before it.
     *
     * If neither is valid and there is no `html`, the default page URL setting is used.
     */
    val url: String?
        get() {
            // An empty baseUrl falls back to the default base URL setting. _url is appended even
            // when it is already absolute, which is why the absolute check below comes first.
            val combinedUrl = (if (baseUrl.isNullOrEmpty()) NNSettingsUrl("OblaDexViewDefaultBaseURL") else baseUrl) + _url

            // Order matters. An absolute _url wins, then the prefixed one. The default page URL is
            // used only when there is no html, and an empty setting gives null.
            return when {
                URLUtil.isValidUrl(_url) -> _url
                URLUtil.isValidUrl(combinedUrl) -> combinedUrl
                _html.isEmpty() -> {
                    val pageUrl = NNSettingsUrl("OblaDexDefaultPageURL")
                    if (pageUrl.isNotEmpty()) pageUrl else null
                }
                else -> null
            }
        }

    /**
     * === html: String?
     *
     * A string that represents the raw HTML to be displayed, falling back to the
     * default page HTML setting when none is specified.
     */
    val html: String?
        get() {
            // The takeover's own html wins. Otherwise the saved default is used, and an empty
            // default counts as none.
            if (_html.isNotEmpty()) return _html

            val savedHTML = NNSettingsString("OblaDexDefaultPageHTML")
            return if (savedHTML.isNotEmpty()) savedHTML else null
        }

    /**
     * True if the end date has passed
     */
    val hasExpired: Boolean
        get() = TimeUnit.SECONDS.toMillis(endDate) < System.currentTimeMillis()

    /**
     * Marks the page takover as seen
     */
    fun markAsSeen() = OblaDexManager.markAsSeen(this)

    /**
     * === isActive
     *
     * Checks if the current time lies between `startDate` and `endDate`
     */
    val isActive: Boolean
        get() {
            val startDate = startDate
            val endDate = endDate
            // Compared in whole seconds with both bounds inclusive, so the takeover is still
            // active during its endDate second. A millisecond time of 1700 becomes second 1.
            val unixEpochTimeSeconds = System.currentTimeMillis() / 1000L
            return (startDate <= unixEpochTimeSeconds && unixEpochTimeSeconds <= endDate)
        }

}
