package app.imageloader

/**
 * An Coil image request that is backed by locally stored images that are updated from an online
 * source if the remote data is newer
 */
data class ManagedImageRequest(
  val url: String,
  val localPath: String,
  val lastUpdated: Long,
)
