/*
 * Exception that carries an optional string key alongside its message.
 */
package app.graph

class SuperGraphException(val key: String?, message: String?) : Exception(message)
