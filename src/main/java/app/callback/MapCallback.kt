/*
 * Callback contract that receives a map of string keys to nullable values.
 */
package app.callback

interface MapCallback {
    fun notify(values: Map<String, Any?>)
}
