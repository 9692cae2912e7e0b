/*
 * A true condition returns block(this); a false one returns a non-null receiver unchanged.
 */
package app.util2

fun <T> T.doIf(condition: Boolean, block: (T) -> T): T {
	return (if (!condition) this else null)
		?: block(this)
}
