package app.session

import android.net.Uri
import app.imageloader.preloadImage
import app.mapping.RemoteConfig
import settings.NNSettingsInt
import settings.NNSettingsUrl
import app.util2.then
import session.AppContextHolder

/**
 * Manages Image Url listing
 */
object ProductImageUrls {

    val productImageMaxWidth = NNSettingsInt("ProductImageMaxWidth")

    fun getImageUrl(imageId: String, width: String): String {
        val urlParams = mapOf(
            "{IMAGEID}" to imageId,
            "{WIDTH}" to width
        )
        return NNSettingsUrl("ProductDetailImageListURL", urlParams)
    }

    fun getPreviewImageUrl(imageIdAlternate: String?, imageId: String): String {
        // An empty alternate id falls back to the default id.
        val imageIdAlternateSanitized = imageIdAlternate?.takeIf { it.isNotEmpty() }

        val urlParams = mapOf(
            "{IMAGEIDALT}" to (imageIdAlternateSanitized ?: imageId),
            "{IMAGEIDDEFAULT}" to imageId,
            "{WIDTH}" to getScaledWidth(true)
        )
        return NNSettingsUrl("ProductListImageUrl", urlParams)
    }

    /**
     * Get a scaled width to show product images
     *
     * @return The width as a string, scaled to the size of the device
     */
    fun getScaledWidth(forList: Boolean): String {
        // For lists this is half the screen width, e.g. 1080px gives "540". Otherwise it is the
        // ProductImageMaxWidth setting.
        val maxWidth = forList.then { AppContextHolder.getContext().resources.displayMetrics.widthPixels / 2 } ?: productImageMaxWidth
        return maxWidth.toString()
    }

    fun fetchLowResProductImage(imageId: String) {
        // Preloads at 30% of the screen width, truncated, e.g. 1080px gives 324.
        val width = (AppContextHolder.getContext().resources.displayMetrics.widthPixels * 0.3).toInt()
        val imageUrl = getImageUrl(imageId, width.toString())
        AppContextHolder.getContext().preloadImage(imageUrl)
    }

    /**
     * Adds any extra parameters to the given [url] defined in the remote config as a hashmap parameter
     * @return The new url with parameters added
     */
    fun addImageUrlParameters(url: String, settingsKey: String): String {
        val urlUri = Uri.parse(url)
        val uriBuilder = urlUri.buildUpon()

        // With no setting the map is empty and the URL comes back unchanged apart from
        // re-serialisation.
        val urlParams = RemoteConfig.delegate.map(settingsKey, emptyMap<String, String>(), emptyMap(), String::class.java, String::class.java)

        // build the url with the parameters
        for ((key, value) in urlParams) {
            // Keys and values are encoded and appended. Existing parameters with the same name are
            // kept, not replaced.
            uriBuilder.appendQueryParameter(key, value)
        }

        return uriBuilder.toString()
    }
}
