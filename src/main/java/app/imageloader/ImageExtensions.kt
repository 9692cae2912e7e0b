/*
 * Runs Coil image requests through the loader from ImageLoaderHolder.imageLoader. The ImageView
 * loader combines the caller's builder, placeholder, error spec, optional listener and mapped
 * cache policies, then enqueues with the view as target; preloading enqueues without a target.
 * Both wrap the enqueue handle in DisposableHolder, while loadBitmap suspends and returns a bitmap
 * or null.
 */
package app.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.util2.doIf
import coil3.asDrawable
import coil3.request.CachePolicy as COIL
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.request.target
import coil3.toBitmap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun ImageView.load(
  data: Any?,
  placeholder: ImagePlaceholder = ImagePlaceholder.NoPlaceholder,
  error: ImageRequestSpec = ImageRequestSpec.None,
  diskCache: CachePolicy = CachePolicy.ENABLED,
  memoryCache: CachePolicy = CachePolicy.ENABLED,
  onSuccess: ((Drawable) -> Unit)? = null,
  onError: ((Throwable) -> Unit)? = null,
  builder: ImageRequest.Builder.() -> Unit = {},
): DisposableHolder {
  val context = context
  // The caller's builder runs first, so the cache policies, data and target set afterwards replace
  // any of the same settings made inside builder.
  val imageRequest =
    ImageRequest.Builder(context)
      .apply(builder)
      .apply { placeholder.applyPlaceholder(this) }
      .apply { error.applyError(this) }
      .apply {
        // A listener is attached only when a callback exists, so a listener set inside builder is
        // kept otherwise.
        if (onSuccess != null || onError != null) {
          listener(
            object : ImageRequest.Listener {
              override fun onStart(request: ImageRequest) {}

              override fun onCancel(request: ImageRequest) {}

              override fun onError(request: ImageRequest, result: ErrorResult) {
                onError?.invoke(result.throwable)
              }

              override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                onSuccess?.invoke(result.image.asDrawable(context.resources))
              }
            }
          )
        }
      }
      .memoryCachePolicy(
        when (memoryCache) {
          // The exhaustive when maps each app CachePolicy to the Coil value of the same name; a
          // new enum entry fails compilation until it is mapped here.
          CachePolicy.ENABLED -> COIL.ENABLED
          CachePolicy.READ_ONLY -> COIL.READ_ONLY
          CachePolicy.WRITE_ONLY -> COIL.WRITE_ONLY
          CachePolicy.DISABLED -> COIL.DISABLED
        }
      )
      .diskCachePolicy(
        when (diskCache) {
          CachePolicy.ENABLED -> COIL.ENABLED
          CachePolicy.READ_ONLY -> COIL.READ_ONLY
          CachePolicy.WRITE_ONLY -> COIL.WRITE_ONLY
          CachePolicy.DISABLED -> COIL.DISABLED
        }
      )
      .data(data)
      .target(this)
      .build()
  return DisposableHolder(ImageLoaderHolder.imageLoader(context).enqueue(imageRequest))
}

suspend fun Context.loadBitmap(
  data: Any?,
  dispatcher: CoroutineDispatcher = Dispatchers.IO,
  builder: ImageRequest.Builder.() -> Unit = {},
): Bitmap? {
  // Hardware bitmaps are turned off before builder runs, so the bitmap is software-backed unless
  // builder turns them back on.
  return withContext(dispatcher) {
    val request =
      ImageRequest.Builder(this@loadBitmap).data(data).allowHardware(false).apply(builder).build()

    // Any result other than SuccessResult, such as an ErrorResult, yields null.
    val image =
      (ImageLoaderHolder.imageLoader(this@loadBitmap).execute(request) as? SuccessResult)?.image
    image?.toBitmap()
  }
}

fun Context.preloadImage(data: Any, condition: Boolean = false): DisposableHolder {
  val request =
    ImageRequest.Builder(this)
      .data(data)
      .doIf(condition) {
        it.memoryCachePolicy(COIL.ENABLED)
        it.diskCachePolicy(COIL.ENABLED)
      }
      .build()
  return DisposableHolder(ImageLoaderHolder.imageLoader(this).enqueue(request))
}
