package app.imageloader

import android.graphics.Bitmap
import coil3.intercept.Interceptor
import coil3.request.ErrorResult
import coil3.request.ImageResult
import coil3.request.SuccessResult
import coil3.toBitmap
import settings.NNSettingsInt
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * An Coil interceptor that interprets the [coil3.request.ImageRequest.Builder.data] as a
 * [ManagedImageRequest] This will use the locally stored image when it is up to date and otherwise
 * update it from a remote source
 *
 * Configuration options: ManagedImageCompressValue: the WEBP quality (0-100) used when saving
 * managed images.
 */
class ManagedImageInterceptor : Interceptor {
  override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
    val request = chain.request
    val data = request.data

    return if (data is ManagedImageRequest) {
      val file = File(chain.request.context.filesDir, "managed_images/${data.localPath}")
      val lastUpdated = data.lastUpdated

      // The local copy is missing or older than the remote one
      if (!file.exists() || file.lastModified() < TimeUnit.SECONDS.toMillis(lastUpdated)) {
        // With no URL, a stale local file is still used; only a missing one is an error.
        if (data.url.isNotEmpty()) {
          loadRemote(chain, data, file)
        } else {
          if (file.exists()) {
            chain.proceedWithFile(file)
          } else {
            ErrorResult(
              image = request.error(),
              request = request,
              throwable = MissingImageException(),
            )
          }
        }
      } else {
        chain.proceedWithFile(file)
      }
    } else {
      // Other data types pass through unchanged.
      chain.proceed()
    }
  }

  private suspend fun Interceptor.Chain.proceedWithFile(file: File): ImageResult {
    val chain = withRequest(request = request.newBuilder().data(file).build())
    return chain.proceed()
  }

  private suspend fun loadRemote(
    chain: Interceptor.Chain,
    request: ManagedImageRequest,
    file: File,
  ): ImageResult {
    val remoteChain =
      chain.withRequest(request = chain.request.newBuilder().data(request.url).build())
    val result = remoteChain.proceed()
    when (result) {
      is SuccessResult -> {
        val lastUpdated = request.lastUpdated
        val bitmap = result.image.toBitmap()
        // The managed_images subfolder may not exist yet.
        file.parentFile?.mkdirs()
        FileOutputStream(file).use {
          bitmap.compress(
            Bitmap.CompressFormat.WEBP,
            NNSettingsInt("ManagedImageCompressValue", 100).coerceIn(0, 100),
            it,
          )
        }
        // Stamps the file with the remote time so the next freshness check treats it as current.
        file.setLastModified(TimeUnit.SECONDS.toMillis(lastUpdated))
      }
      is ErrorResult -> {
        // A failed download falls back to the local file, which may be stale or absent.
        return chain.proceedWithFile(file)
      }
    }
    return result
  }

  class MissingImageException :
    IllegalStateException("Managed image was missing from local and remote")
}
