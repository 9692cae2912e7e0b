/*
 * Represents a synchronous request outcome as Success with the parsed response or Failure with the
 * thrown error, each carrying headers and a status code. Success defaults to status 200 and no
 * headers. getOrNull and isSuccess inspect the variant, and Failure.parseBody decodes an HTTP
 * error body into a caller-chosen type.
 */
package com.cyrolor.framework.nnnetwork.network.model

import app.network2.HttpErrorInfo
import storage.JsonMapper

sealed class SyncResponse<out ResponseType>(
        val headers : Map<String, String>,
        val statusCode : Int
) {
    companion object {
        const val DEFAULT_FAILURE_STATUS = -1
        const val DEFAULT_SUCCESS_STATUS = 200
    }

    class Success<ResponseType>(
        val response: ResponseType,
        headers : Map<String, String> = mapOf(),
        statusCode : Int = DEFAULT_SUCCESS_STATUS
        ) : SyncResponse<ResponseType>(headers, statusCode)

    /**
     * Extends SyncResponse<Nothing>, which the out variance lets stand in for any SyncResponse<T>.
     */
    class Failure(
        val exception: Throwable,
        headers : Map<String, String>,
        statusCode : Int
    ) : SyncResponse<Nothing>(headers, statusCode) {

        /**
         * Parses the error response body as [ErrorResponse], or returns null when the failure is not an HTTP error
         */
        inline fun <reified ErrorResponse> parseBody(): ErrorResponse? {
            if (exception is HttpErrorInfo) {
                val responseBody = exception.getResponseBody() ?: ""
                return JsonMapper.`object`(responseBody, ErrorResponse::class.java)
            }

            return null
        }
    }

    val isSuccess get() = this is Success
    val isFailure get() = !isSuccess

    fun getOrNull() : ResponseType? {
        if(this is Success) return response
        return null
    }
}
