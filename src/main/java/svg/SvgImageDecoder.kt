package svg

import android.content.Context
import android.content.res.Resources
import coil3.ImageLoader
import coil3.decode.DecodeResult
import coil3.decode.DecodeUtils
import coil3.decode.Decoder
import coil3.decode.ImageSource
import coil3.fetch.SourceFetchResult
import coil3.request.Options
import coil3.size.Scale
import coil3.size.isOriginal
import coil3.size.pxOrElse
import kotlinx.coroutines.runInterruptible
import svgparser.parseSvg

internal class SvgImageDecoder(
    private val source: ImageSource,
    private val options: Options,
    private val parser: Svg.Parser,
    private val density: (Context) -> Float,
    private val useDensityScale: Boolean,
    private val adjustForCrop: Boolean,
) : Decoder {

    class Factory(
        private val parser: Svg.Parser,
        private val density: (Context) -> Float,
        private val useDensityScale: Boolean,
        private val adjustForCrop: Boolean,
    ) : Decoder.Factory {

        /**
         * Parses with parseSvg and uses system dpi scaling unless usePixelDensity is true.
         */
        internal constructor(
            useDensityScale: Boolean = true,
            adjustForCrop: Boolean = true,
            usePixelDensity: Boolean = false,
        ) : this(
            parser = Svg.Parser(::parseSvg),
            density = if (usePixelDensity) PIXEL_DENSITY_SCALE else DEFAULT_DENSITY_SCALE,
            useDensityScale = useDensityScale,
            adjustForCrop = adjustForCrop,
        )

        override fun create(
            result: SourceFetchResult,
            options: Options,
            imageLoader: ImageLoader,
        ): Decoder? {
            // The declared MIME type is checked first; otherwise the leading bytes are sniffed
            // without being consumed.
            return if (result.mimeType == "image/svg+xml" || DecodeUtils.isSvg(result.source.source())) {
                SvgImageDecoder(
                    source = result.source,
                    options = options,
                    parser = parser,
                    density = density,
                    useDensityScale = useDensityScale,
                    adjustForCrop = adjustForCrop,
                )
            } else {
                // Null tells the loader that this factory cannot decode the source, so another
                // factory may handle it.
                null
            }
        }
    }

    override suspend fun decode(): DecodeResult {
        // runInterruptible lets cancellation of the coroutine interrupt the blocking parse.
        return runInterruptible {
            val svg = source.use { parser.parse(it.source()) }
            // A view box with a size gives the intrinsic size; otherwise the width and height do.
            val viewBox = svg.viewBox
            val hasViewBox = viewBox.getWidth() > 0f && viewBox.getHeight() > 0f
            var svgWidth = if (hasViewBox) viewBox.getWidth() else svg.width
            var svgHeight = if (hasViewBox) viewBox.getHeight() else svg.height
            // A request for the original size is scaled by the density.
            if (useDensityScale && options.size.isOriginal) {
                val scale = density(options.context)
                svgWidth *= scale
                svgHeight *= scale
            }
            // The request's size wins; a missing dimension falls back to DEFAULT_SIZE.
            val dstWidth = options.size.width.pxOrElse { if (svgWidth > 0f) svgWidth.toInt() else DEFAULT_SIZE }
            val dstHeight = options.size.height.pxOrElse { if (svgHeight > 0f) svgHeight.toInt() else DEFAULT_SIZE }
            val bitmapWidth: Int
            val bitmapHeight: Int
            if (svgWidth > 0f && svgHeight > 0f) {
                // The aspect ratio is kept: the image fits the size, or fills it for a crop.
                val multiplier = DecodeUtils.computeSizeMultiplier(
                    svgWidth, svgHeight, dstWidth.toFloat(), dstHeight.toFloat(),
                    if (adjustForCrop) options.scale else Scale.FIT,
                )
                // Width and height are truncated toward zero, so a width of 99.7 gives 99 pixels.
                bitmapWidth = (multiplier * svgWidth).toInt()
                bitmapHeight = (multiplier * svgHeight).toInt()
            } else {
                bitmapWidth = dstWidth
                bitmapHeight = dstHeight
            }
            // Without a view box the drawing would not scale to the image's size.
            if (!hasViewBox && svg.width > 0f && svg.height > 0f) {
                svg.viewBox = Svg.ViewBox(0f, 0f, svg.width, svg.height)
            }
            svg.width("100%")
            svg.height("100%")
            // The request's options carry the CSS extra.
            svg.options(options)
            DecodeResult(
                image = svg.asImage(bitmapWidth, bitmapHeight),
                isSampled = true,
            )
        }
    }

    companion object {
        /** The size, in pixels, of a side that neither the SVG nor the request gives. */
        private const val DEFAULT_SIZE = 512

        /**
         * Uses the system densityDpi against the 160 dpi baseline, whatever Context is passed; 480
         * dpi gives 3.0.
         */
        private val DEFAULT_DENSITY_SCALE = { context: Context ->
            Resources.getSystem().displayMetrics.densityDpi / 160f
        }

        /**
         * Reads density from the given Context's resources, so it follows that context's
         * configuration.
         */
        private val PIXEL_DENSITY_SCALE: (Context) -> Float = { context: Context ->
            context.resources.displayMetrics.density
        }
    }
}
