package zentera.compose

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.imageloader.CachePolicy
import app.imageloader.ImageLoaderHolder
import coil3.asDrawable
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.request.ImageRequest

/**
 * Loads, caches and displays images; a Compose facade over Coil.
 *
 * @param model The data of the image to load.
 * @param modifier Modifiers for the composable.
 * @param contentDescription The content description used for accessibility purposes.
 * @param placeholder A placeholder image.
 * @param error An error image.
 * @param diskCachePolicy The cache policy for accessing disk cache.
 * @param memoryCachePolicy The cache policy for accessing memory cache.
 * @param onSuccess A callback for when the image request is completed successfully.
 * @param onError A callback for when the image request is unsuccessful.
 * @param alignment The alignment of the image within its bounds.
 * @param contentScale How to scale the image into its bounds.
 * @param alpha The opacity of the image.
 * @param colorFilter The colorFilter to apply on the image.
 * @param filterQuality The rendering quality of the image.
 * @param requestBuilder A builder function to apply additional configurations to the builder.
 */
@Composable
public fun NNImage(
    model: Any?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    placeholder: Painter? = null,
    error: Painter? = null,
    diskCachePolicy: CachePolicy = CachePolicy.ENABLED,
    memoryCachePolicy: CachePolicy = CachePolicy.ENABLED,
    onSuccess: (Drawable) -> Unit = {},
    onError: (Throwable) -> Unit = {},
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
    requestBuilder: ImageRequest.Builder.() -> Unit = {},
) {
    val resources = LocalContext.current.resources
    // The caller's block runs first, so the data and both cache policies set below always
    // overwrite whatever it set for those fields.
    val imageRequestBuilder = ImageRequest.Builder(LocalContext.current).apply(requestBuilder)
    val imageRequest = imageRequestBuilder
        .data(model)
        .memoryCachePolicy(
            when (memoryCachePolicy) {
                CachePolicy.ENABLED -> coil3.request.CachePolicy.ENABLED
                CachePolicy.READ_ONLY -> coil3.request.CachePolicy.READ_ONLY
                CachePolicy.WRITE_ONLY -> coil3.request.CachePolicy.WRITE_ONLY
                CachePolicy.DISABLED -> coil3.request.CachePolicy.DISABLED
            },
        )
        .diskCachePolicy(
            when (diskCachePolicy) {
                CachePolicy.ENABLED -> coil3.request.CachePolicy.ENABLED
                CachePolicy.READ_ONLY -> coil3.request.CachePolicy.READ_ONLY
                CachePolicy.WRITE_ONLY -> coil3.request.CachePolicy.WRITE_ONLY
                CachePolicy.DISABLED -> coil3.request.CachePolicy.DISABLED
            },
        )
        .build()
    val context = LocalContext.current
    val imageLoader = ImageLoaderHolder.imageLoader(context)
    // Hands the loaded drawable to the caller, rebuilt with this context's resources.
    val thisOnSuccess = remember(onSuccess, resources) {
        { state: AsyncImagePainter.State.Success ->
            val drawable = state.result.image.asDrawable(resources)
            // ConstantState.newDrawable gives the caller its own instance bound to these
            // resources, so changing its bounds or alpha leaves the displayed drawable alone. A
            // drawable without constant state is passed as is.
            onSuccess(drawable.constantState?.newDrawable(resources) ?: drawable)
        }
    }
    // Keyed on onError, so the same wrapper is reused across recompositions and is replaced only
    // when a different callback arrives.
    val thisOnError = remember(onError) {
        { state: AsyncImagePainter.State.Error ->
            onError(state.result.throwable)
        }
    }
    // The loader comes from ImageLoaderHolder for this context, not from Coil's default singleton.
    AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        imageLoader = imageLoader,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        onSuccess = thisOnSuccess,
        onError = thisOnError,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
        filterQuality = filterQuality,
    )
}

/**
 * Same as the full [NNImage], without additional request configuration.
 */
@Composable
public fun NNImage(
    model: Any?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    placeholder: Painter? = null,
    error: Painter? = null,
    diskCachePolicy: CachePolicy = CachePolicy.ENABLED,
    memoryCachePolicy: CachePolicy = CachePolicy.ENABLED,
    onSuccess: (Drawable) -> Unit = {},
    onError: (Throwable) -> Unit = {},
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
) {
    // An empty block leaves the request with only the model and the two cache policies.
    NNImage(
        model,
        modifier,
        contentDescription,
        placeholder,
        error,
        diskCachePolicy,
        memoryCachePolicy,
        onSuccess,
        onError,
        alignment,
        contentScale,
        alpha,
        colorFilter,
        filterQuality,
        {},
    )
}
