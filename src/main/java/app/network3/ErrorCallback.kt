/*
 * Single-method functional interface that lets a lambda receive a Throwable error.
 */
package app.network3

fun interface ErrorCallback {
    fun onErrorResponse(error: Throwable)
}
