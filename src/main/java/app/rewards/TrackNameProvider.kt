/*
 * Defines a contract for types that expose a trackName string.
 */
package app.rewards

interface TrackNameProvider {
    val trackName: String
}
