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
            // Width and height are truncated toward zero, so a width of 99.7 gives 99 pixels.
            DecodeResult(
                image = svg.asImage(svg.width.toInt(), svg.height.toInt()),
                isSampled = false,
            )
        }
    }

    companion object {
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
