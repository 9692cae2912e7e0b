/*
 * Adapts an okio BufferedSource into a ResponseBody2 by copying all remaining bytes to the given
 * destination. Each write drains the source, so a second write finds it empty.
 */
package app.network

import okio.BufferedSource
import vx.CurrentScreen
import vx.DataSink
import vx.FileStore
import vx.QueuedRequest

@JvmInline
value class SourceResponseBody(val source: BufferedSource): ResponseBody2 {

    override fun close() {
        source.close()
    }

    override suspend fun writeTo(sink: DataSink) {
        source.readAll(sink)
    }

    override suspend fun writeTo(sink: FileStore, e: QueuedRequest) {
        // use closes the buffered FileStore sink after copying, even when the copy throws.
        CurrentScreen.buffer(sink.sink(e, false)).use {
            source.readAll(it)
        }
    }
}
