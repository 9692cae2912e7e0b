/*
 * Creates a ByteArrayProtoReader over source, defaulting to the whole array.
 */
package proto.reader

fun ProtoReader32(
    source: ByteArray,
    position: Int = 0,
    limit: Int = source.size): ProtoReader =
    ByteArrayProtoReader(source, position, limit)
