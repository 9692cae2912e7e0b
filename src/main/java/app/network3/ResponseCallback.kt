/*
 * Functional interface that hands a response of type ResponseType to a lambda.
 */
package app.network3

fun interface ResponseCallback<ResponseType> {
    fun onResponse(response: ResponseType)
}
