/*
 * Declares a closeable response body that can be written to a DataSink or a FileStore.
 */
package app.network

import vx.DataSink
import vx.FileStore
import vx.QueuedRequest

interface ResponseBody2: AutoCloseable {

    suspend fun writeTo(sink: DataSink)

    suspend fun writeTo(sink: FileStore, e: QueuedRequest)

}
