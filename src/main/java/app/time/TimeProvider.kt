/*
 * Supplies the current time in milliseconds since the epoch, so it can be swapped out.
 */
package app.time

interface TimeProvider {
    fun millisSinceEpoch(): Long
}
