package svg

import coil3.decode.DecodeUtils
import okio.BufferedSource
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

val SVG_TAG: ByteString = "<svg".encodeUtf8()
val OPEN_BRACKET: ByteString = "<".encodeUtf8()

/**
 * Both checks buffer bytes without consuming them, so a decoder can still read the source from its
 * start.
 */
fun DecodeUtils.isSvg(source: BufferedSource): Boolean {
    // Look for the tag only within the first 1024 bytes.
    return source.rangeEquals(0, OPEN_BRACKET) && source.indexOf(SVG_TAG, 0, 1024) != -1L
}
