/*
 * Describes a received response; the defaults give a 200 response with zero timings and no body.
 */
package app.network

data class NetworkResponse(
    val code: Int = 200,
    val requestMillis: Long = 0,
    val responseMillis: Long = 0,
    val headers: Headers2 = Headers2.EMPTY,
    val body: ResponseBody2? = null,
    val delegate: Any? = null
)
