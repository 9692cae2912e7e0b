/*
 * Abstracts a parsed SVG document for the decoder, which reads its size and view box, rewrites
 * them, applies request options and then renders it as an image. Parser is the single entry point
 * that turns a byte source into an Svg.
 */
package svg

import coil3.Image
import coil3.request.Options
import com.caverock.androidsvg.SVGParseException
import okio.BufferedSource

/**
 * Abstraction over a parsed SVG document.
 */
internal interface Svg {

    var viewBox: ViewBox

    val width: Float

    val height: Float

    /**
     * Takes a string length, such as the "100%" the decoder passes, and throws if the string
     * cannot be parsed.
     */
    @Throws(SVGParseException::class)
    fun height(height: String)

    @Throws(SVGParseException::class)
    fun width(width: String)

    /**
     * The given size is the bitmap size in pixels that the decoder computed.
     */
    fun asImage(width: Int, height: Int): Image

    fun options(options: Options)

    /**
     * Parses [Svg] objects from a source.
     */
    fun interface Parser {

        @Throws(SVGParseException::class)
        fun parse(source: BufferedSource): Svg
    }

    class ViewBox(
        val left: Float,
        val top: Float,
        val right: Float,
        val bottom: Float,
    ) {
        /**
         * Float.compareTo counts NaN as equal to NaN and 0f as different from -0f, so two NaN
         * boxes are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ViewBox) return false
            if (left.compareTo(other.left) != 0) return false
            if (top.compareTo(other.top) != 0) return false
            if (right.compareTo(other.right) != 0) return false
            if (bottom.compareTo(other.bottom) != 0) return false
            return true
        }

        /**
         * Float.hashCode follows the same NaN and signed-zero rules, so equal boxes get equal
         * hashes.
         */
        override fun hashCode(): Int {
            var result = left.hashCode()
            result = 31 * result + top.hashCode()
            result = 31 * result + right.hashCode()
            result = 31 * result + bottom.hashCode()
            return result
        }

        override fun toString(): String {
            return "ViewBox(left=$left, top=$top, right=$right, bottom=$bottom)"
        }
    }
}
