/*
 * Sealed placeholder choices applied to a Coil request builder; NoPlaceholder applies nothing.
 */
package app.imageloader

import coil3.request.ImageRequest

sealed class ImagePlaceholder {
  internal open fun applyPlaceholder(imageRequestBuilder: ImageRequest.Builder) {}

  data object NoPlaceholder : ImagePlaceholder() {
    override fun toString(): String {
      return "None"
    }

  }
}
