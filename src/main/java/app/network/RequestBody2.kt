/*
 * Declares a request body that streams itself into a DataSink through a suspending write.
 */
package app.network

import vx.DataSink

interface RequestBody2 {

    suspend fun writeTo(sink: DataSink)

}
