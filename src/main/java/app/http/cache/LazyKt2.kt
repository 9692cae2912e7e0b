/*
 * Builds a SafeLazy whose value is computed from the first get argument.
 */
package app.http.cache

fun <P, T : Any> singleParameterLazy(initializer: (P) -> T): SafeLazy<P, T> =
    SafeLazy(initializer)
