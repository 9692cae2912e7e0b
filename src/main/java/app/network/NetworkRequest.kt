/*
 * Holds the parts of an outgoing request: URL, method, headers, optional body and extras.
 */
package app.network

import oa.RequestExtras

data class NetworkRequest(
    val url: String,
    val method: String,
    val headers: Headers2,
    val body: RequestBody2?,
    val extras: RequestExtras
)
