/*
 * Declares a tag-based binary reader: tag iteration, skipping, typed varint, fixed-width, string
 * and byte reads, message bracketing and unknown-field collection. Every call except
 * peekFieldEncoding and asProtoReader may throw IOException.
 */
package proto.reader

import okio.ByteString
import java.io.IOException

interface ProtoReader {
    @Throws(IOException::class)
    fun nextTag(): Int

    @Throws(IOException::class)
    fun skip()

    @Throws(IOException::class)
    fun endMessageAndGetUnknownFields(token: Int): ByteString?

    @Throws(IOException::class)
    fun addUnknownField(tag: Int, fieldEncoding: FieldEncoding, value: Any)

    @Throws(IOException::class)
    fun readUnknownField(tag: Int)

    @Throws(IOException::class)
    fun readString(): String

    @Throws(IOException::class)
    fun readBytes(): ByteString

    @Throws(IOException::class)
    fun readVarint32(): Int

    @Throws(IOException::class)
    fun readVarint64(): Long

    @Throws(IOException::class)
    fun readFixed32(): Int

    @Throws(IOException::class)
    fun readFixed64(): Long

    /**
     * Unlike the reading calls, this declares no IOException.
     */
    fun peekFieldEncoding(): FieldEncoding

    @Throws(IOException::class)
    fun beginMessage(): Int

    fun asProtoReader(): ProtoReaderView
}
