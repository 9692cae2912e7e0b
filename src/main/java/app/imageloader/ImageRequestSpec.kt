/*
 * Sealed image request options whose error hook does nothing unless a subtype overrides it.
 */
package app.imageloader

sealed class ImageRequestSpec {

    internal open fun applyError(imageRequestBuilder: coil3.request.ImageRequest.Builder) = Unit

    data object None : ImageRequestSpec()

}
